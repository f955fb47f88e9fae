// Stand-in for androidx.viewbinding:viewbinding (not served by the reachable registries):
// the interface that every generated view binding implements. Written for this project.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
