/*
 * Thin s5_2 subclass whose constructor passes the given w5_2 message to the superclass and adds
 * nothing else.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class DetectorOptionsBuilder extends s5_2 {
    public DetectorOptionsBuilder(w5_2 detectorOptionsMessage) {
        super(detectorOptionsMessage);
    }
}
