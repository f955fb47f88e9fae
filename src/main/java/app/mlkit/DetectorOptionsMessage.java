/*
 * Message type with a boolean and a string field, tracked by a bit field, that builds one shared
 * default instance and registers it through w5_2.d when the class loads. Its i method answers
 * numbered requests from the base class with a marker byte, a U5_2 descriptor, a fresh instance, a
 * MessageBuilder or the shared default.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class DetectorOptionsMessage extends w5_2 {
    private static final DetectorOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flag;
    private String text = "";

    static {
        DetectorOptionsMessage detectorOptionsMessage = new DetectorOptionsMessage();
        DEFAULT_INSTANCE = detectorOptionsMessage;
        w5_2.d(DetectorOptionsMessage.class, detectorOptionsMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2
    public final Object i(int method, w5_2 argument) {
        // Requests are numbered from 1; index 1 and anything outside 0 to 5 fall through to null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new U5_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (index == 3) {
            return new DetectorOptionsMessage();
        }
        if (index == 4) {
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        if (index != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
