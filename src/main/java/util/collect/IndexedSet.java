/*
 * Abstract mutable set whose size() always comes from the subclass-supplied count(); subclasses
 * also supply AbstractSet's iterator.
 */
package util.collect;

import markers.MutableSetMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class IndexedSet extends AbstractSet implements Set, MutableSetMarker {
    public IndexedSet() {}

    public abstract int count();

    @Override
    public final int size() {
        return this.count();
    }

    public IndexedSet(int i) {}
}
