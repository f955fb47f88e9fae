/*
 * Layout params that add a view position, which defaults to -1, and a flags word on top of
 * RecyclerLayoutParams. The four constructors cover building params from a size, from XML
 * attributes, or from other plain or margin params.
 */
package layout.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PrefetchLayoutParams extends RecyclerLayoutParams {
    public int viewPosition = -1;
    public int viewFlags;

    public PrefetchLayoutParams(int width, int height) {
        super(width, height);
        // -1 as the position means none assigned, as in every constructor.
        this.viewPosition = -1;
        this.viewFlags = 0;
    }

    public PrefetchLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefetchLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public PrefetchLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        super(layoutParams);
    }
}
