package util.collect;

import markers.MutableListMarker;

import java.util.AbstractList;
import java.util.List;

/**
 * Adapts count and removeAt to List; size() always delegates to count().
 */
public abstract class IndexedList extends AbstractList implements List, MutableListMarker {
    public IndexedList() {}

    public abstract int count();

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return this.count();
    }

    /**
     * remove takes the element at i out of the list via removeAt and returns it.
     */
    @Override
    public final Object remove(int i) {
        return this.removeAt(i);
    }

    public IndexedList(int i) {}
}
