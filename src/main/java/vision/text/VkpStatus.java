/*
 * Value object pairing an int exception type with an i3_2 remote exception, comparing, hashing and
 * printing both fields.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i3_2;

public final class VkpStatus {
    public final int exceptionType;
    public final i3_2 remoteException;

    public VkpStatus(int exceptionType, i3_2 remoteException) {
        this.exceptionType = exceptionType;
        this.remoteException = remoteException;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof VkpStatus) {
                VkpStatus that = (VkpStatus)o;
                // remoteException must be non-null here and in hashCode and toString, since each
                // calls a method on it without a check.
                if (this.exceptionType == that.exceptionType && this.remoteException.equals(that.remoteException)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.exceptionType;
        // The first field is XORed with 1000003 and multiplied by it, then the second field's hash
        // is XORed in.
        return (hashCode ^ 1000003) * 1000003 ^ this.remoteException.hashCode();
    }

    @Override
    public final String toString() {
        int exceptionType = this.exceptionType;
        String remoteException = this.remoteException.toString();
        StringBuilder builder =
                new StringBuilder(remoteException.length() + 75);
        builder.append("VkpStatus{exceptionType=");
        builder.append(exceptionType);
        builder.append(", remoteException=");
        builder.append(remoteException);
        builder.append("}");
        return builder.toString();
    }
}
