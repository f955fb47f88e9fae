/*
 * Value object bundling a VkpStatus, a d4_2 text parcel, a p3_2 line-box parcel and a cold-call
 * flag, with equals, hashCode and toString over all four fields. forStatus builds a result that
 * carries only a status.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.d4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.p3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r3_2;

public final class VkpResults {
    public final VkpStatus status;
    public final d4_2 textParcel;
    public final p3_2 lineBoxParcels;
    public final boolean fromColdCall;

    public VkpResults(VkpStatus status, d4_2 textParcel, p3_2 lineBoxParcels, boolean fromColdCall) {
        this.status = status;
        this.textParcel = textParcel;
        // Only lineBoxParcels is null-checked here; status and textParcel must still be non-null
        // because equals, hashCode and toString call methods on them.
        if (lineBoxParcels == null) {
            throw new NullPointerException("Null lineBoxParcels");
        } else {
            this.lineBoxParcels = lineBoxParcels;
            this.fromColdCall = fromColdCall;
        }
    }

    public static VkpResults forStatus(VkpStatus status) {
        // Both parcel slots are filled from the r3_2.z instance instead of null, which the
        // constructor would reject for lineBoxParcels.
        return new VkpResults(status, new d4_2("", r3_2.z), r3_2.z, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof VkpResults) {
                VkpResults that = (VkpResults)o;
                if (this.status.equals(that.status) && this.textParcel.equals(that.textParcel) && this.lineBoxParcels.equals(that.lineBoxParcels) && this.fromColdCall == that.fromColdCall) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and multiplied by 1000003, so field order matters; the flag adds
        // 1231 or 1237, the values Boolean.hashCode uses, keeping hashes consistent with equals
        // over the same four fields.
        int hashCode = this.status.hashCode();
        hashCode = (hashCode ^ 1000003) * 1000003;
        hashCode ^= this.textParcel.hashCode();
        hashCode = (hashCode * 1000003 ^ this.lineBoxParcels.hashCode()) * 1000003;
        int i;
        if (!this.fromColdCall) {
            i = 1237;
        } else {
            i = 1231;
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        String status = this.status.toString();
        String textParcel = this.textParcel.toString();
        String lineBoxParcels = this.lineBoxParcels.toString();
        StringBuilder sb = new StringBuilder("VkpResults{status=");
        sb.append(status);
        sb.append(", textParcel=");
        sb.append(textParcel);
        sb.append(", lineBoxParcels=");
        sb.append(lineBoxParcels);
        sb.append(", fromColdCall=");
        sb.append(this.fromColdCall);
        sb.append("}");
        return sb.toString();
    }
}
