/*
 * Message type holding a label string, a level that starts at 2 and a variant number, with
 * bitField0 recording which fields were set. It registers a shared default instance at class load;
 * newBuilder and i for index 4 both give a TextOptionsBuilder, and setVariant writes the variant
 * directly into a given message.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2;

public final class ModelOptionsMessage extends w5_2 {
    private static final ModelOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String label = "";
    private int level = 2;
    private int variant;

    static {
        ModelOptionsMessage modelOptionsMessage = new ModelOptionsMessage();
        DEFAULT_INSTANCE = modelOptionsMessage;
        w5_2.d(ModelOptionsMessage.class, modelOptionsMessage);
    }

    public static TextOptionsBuilder newBuilder() {
        // The builder is obtained from the shared default instance and cast to TextOptionsBuilder,
        // the type i returns for index 4.
        return (TextOptionsBuilder) DEFAULT_INSTANCE.k();
    }

    public static void setVariant(ModelOptionsMessage modelOptionsMessage, int number) {
        // The stored value is one lower than the number given, so 1 is kept as 0 and 3 as 2.
        modelOptionsMessage.variant = number - 1;
        // Bit 0 marks variant as set; other bits of bitField0 keep their values.
        modelOptionsMessage.bitField0 |= 1;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.w5_2
    public final Object i(int method, w5_2 argument) {
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new U5_2(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.VARIANT_VERIFIER, "", ""});
        }
        if (index == 3) {
            return new ModelOptionsMessage();
        }
        if (index == 4) {
            return new TextOptionsBuilder(DEFAULT_INSTANCE);
        }
        if (index != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
