/*
 * Mutable record of layout progress: space left, current adapter position, item and layout
 * directions, and the start and end lines. All fields are public and unchecked, so callers set and
 * read them directly. toString prints these values but leaves out valid, preLayout and infinite.
 */
package layout.support;

public final class LayoutState {
    public boolean valid;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int startLine;
    public int endLine;
    public boolean preLayout;
    public boolean infinite;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mCurrentPosition=");
        sb.append(this.currentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.itemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.startLine);
        sb.append(", mEndLine=");
        return com.google.android.gms.ads.internal.client.a_2.i(sb, this.endLine, '}');
    }
}
