/*
 * NetworkConstraint variant that carries an integer reason code. It has value semantics: equality,
 * hash and string form all come from that one code.
 */
package app.constraints;

public final class ConstraintsNotMet extends NetworkConstraint {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ConstraintsNotMet counts as equal, so a different NetworkConstraint subtype
        // with the same number is never equal.
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
}
