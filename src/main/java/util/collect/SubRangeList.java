/*
 * A view of indexes fromIndex (inclusive) to toIndex (exclusive) of a source BaseIndexedList that
 * reads through by adding the offset; the range is checked against the source's count when the
 * view is created.
 */
package util.collect;

import app.analytics.RangeChecks;

import java.util.List;
import java.util.RandomAccess;

public final class SubRangeList extends BaseIndexedList implements RandomAccess {
    public final BaseIndexedList source;
    public final int offset;
    public final int length;

    public SubRangeList(BaseIndexedList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        RangeChecks.checkRange(fromIndex, toIndex, source.count());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int count() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        int localLength = this.length;
        // Bounds are checked against this view's length, not the source's.
        if (index >= 0 && index < localLength) {
            return this.source.get(this.offset + index);
        } else {
            StringBuilder sb = new StringBuilder(35);
            sb.append("index: ");
            sb.append(index);
            sb.append(", size: ");
            sb.append(localLength);
            throw new IndexOutOfBoundsException(sb.toString());
        }
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        RangeChecks.checkRange(fromIndex, toIndex, this.length);
        BaseIndexedList baseIndexedList = this.source;
        int i = this.offset;
        // Offsets add up, so nested views read the original source directly; offset 3 with
        // subList(1, 4) covers source indexes 4 to 6.
        return new SubRangeList(baseIndexedList, fromIndex + i, i + toIndex);
    }
}
