package util.collect;

import markers.MutableListMarker;

import java.util.AbstractList;
import java.util.List;

/**
 * Adapts count and getItem to List; size() always delegates to count().
 */
public abstract class IndexedList extends AbstractList implements List, MutableListMarker {
    public IndexedList() {}

    public abstract int count();

    public abstract Object getItem(int index);

    @Override
    public final int size() {
        return this.count();
    }

    /**
     * remove returns the element at i via getItem without taking it out of the list.
     */
    @Override
    public final Object remove(int i) {
        return this.getItem(i);
    }

    public IndexedList(int i) {}
}
