/*
 * Message type with one boolean field and a bit field, registered with w5_2 as a shared default
 * instance at class load. Its i method maps numbered requests to a marker byte, a U5_2 descriptor,
 * a new instance, a MessageBuilder or the default.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class FlagOptionsMessage extends w5_2 {
    private static final FlagOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flag;

    static {
        FlagOptionsMessage flagOptionsMessage = new FlagOptionsMessage();
        DEFAULT_INSTANCE = flagOptionsMessage;
        w5_2.d(FlagOptionsMessage.class, flagOptionsMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2
    public final Object i(int method, w5_2 argument) {
        // With method 4 the index is 3 and a new empty FlagOptionsMessage comes back; index 1 or
        // above 5 yields null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // The descriptor carries two entries, one fewer than the three in
            // DetectorOptionsMessage.
            return new U5_2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (index == 3) {
            return new FlagOptionsMessage();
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
