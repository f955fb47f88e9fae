/*
 * Thin s5_2 subclass whose constructor forwards its w5_2 message unchanged and adds nothing else.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class ModelOptionsBuilder extends s5_2 {
    public ModelOptionsBuilder(w5_2 modelOptionsMessage) {
        super(modelOptionsMessage);
    }
}
