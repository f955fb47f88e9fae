/*
 * Message type with an enabled flag and a name string tracked by a bit field, registered with w5_2
 * as a shared default at class load. Its i method answers numbered requests with a marker byte, a
 * U5_2 descriptor, a new instance, a MessageBuilder or the default.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class TextOptionsMessage extends w5_2 {
    private static final TextOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private String name = "";

    static {
        TextOptionsMessage textOptionsMessage = new TextOptionsMessage();
        DEFAULT_INSTANCE = textOptionsMessage;
        w5_2.d(TextOptionsMessage.class, textOptionsMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2
    public final Object i(int method, w5_2 argument) {
        // Method 1 gives index 0 and the byte 1; method 6 gives index 5 and DEFAULT_INSTANCE.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new U5_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (index == 3) {
            return new TextOptionsMessage();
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
