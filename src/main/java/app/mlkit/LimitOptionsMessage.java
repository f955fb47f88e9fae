/*
 * Message type with two int fields, mode and limit, and a bit field, registered with w5_2 as a
 * shared default at class load. Its i method serves numbered requests from the base class, handing
 * out a descriptor that includes a mode verifier, new instances, a MessageBuilder or the default.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class LimitOptionsMessage extends w5_2 {
    private static final LimitOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int limit;
    private int mode;

    static {
        LimitOptionsMessage limitOptionsMessage = new LimitOptionsMessage();
        DEFAULT_INSTANCE = limitOptionsMessage;
        w5_2.d(LimitOptionsMessage.class, limitOptionsMessage);
    }

    public LimitOptionsMessage() {
        // Every instance, including DEFAULT_INSTANCE made in the static block, starts with mode 1
        // and limit 5 rather than zero.
        this.mode = 1;
        this.limit = 5;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2
    public final Object i(int method, w5_2 argument) {
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // EnumVerifiers.MODE_VERIFIER is passed among the descriptor entries next to the three
            // strings.
            return new U5_2(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.MODE_VERIFIER, ""});
        }
        if (index == 3) {
            return new LimitOptionsMessage();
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
