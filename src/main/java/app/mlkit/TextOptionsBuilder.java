/*
 * r5_2 subclass whose constructor forwards the w5_2 message; ModelOptionsMessage returns it from
 * newBuilder and from i for index 4.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class TextOptionsBuilder extends r5_2 {
    public TextOptionsBuilder(w5_2 textOptionsMessage) {
        super(textOptionsMessage);
    }
}
