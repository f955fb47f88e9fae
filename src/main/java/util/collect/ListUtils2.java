/*
 * Sorts by natural order via Collections.sort, skipping lists of zero or one element.
 */
package util.collect;

import java.util.Collections;
import java.util.List;

public abstract class ListUtils2 extends ListBase {
    public static void sort(List list) {
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }
}
