/*
 * Value object for recognizer settings: three strings (config label, model directory, language
 * hint) and a low-latency-in-background flag, with equals, hashCode and toString covering all
 * four.
 */
package vision.text;

public final class VkpTextRecognizerOptions {
    public final String configLabel;
    public final String modelDir;
    public final String languageHint;
    public final boolean enableLowLatencyInBackground;

    /**
     * The flag is the second argument even though it is the last field, so callers must not follow
     * field order.
     */
    public VkpTextRecognizerOptions(String configLabel, boolean enableLowLatencyInBackground, String modelDir, String languageHint) {
        this.configLabel = configLabel;
        this.modelDir = modelDir;
        this.languageHint = languageHint;
        this.enableLowLatencyInBackground = enableLowLatencyInBackground;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof VkpTextRecognizerOptions) {
                VkpTextRecognizerOptions that = (VkpTextRecognizerOptions)o;
                // All three strings are compared with equals and must be non-null, as they must
                // also be for hashCode and toString, or a NullPointerException is thrown.
                if (this.configLabel.equals(that.configLabel) && this.modelDir.equals(that.modelDir) && this.languageHint.equals(that.languageHint) && this.enableLowLatencyInBackground == that.enableLowLatencyInBackground) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order, each XORed in and then multiplied by 1000003; the flag
        // adds 1231 for true or 1237 for false, so equal options hash equal.
        int hashCode = this.configLabel.hashCode();
        hashCode = (hashCode ^ 1000003) * 1000003;
        hashCode = (hashCode ^ this.modelDir.hashCode()) * 1000003;
        hashCode = (hashCode ^ this.languageHint.hashCode()) * 1000003;
        int i;
        if (!this.enableLowLatencyInBackground) {
            i = 1237;
        } else {
            i = 1231;
        }

        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        String configLabel = this.configLabel;
        String modelDir = this.modelDir;
        String languageHint = this.languageHint;
        boolean enableLowLatencyInBackground = this.enableLowLatencyInBackground;
        // Capacity is the three string lengths plus 83, a size hint only; the builder grows past
        // it when the full text is longer.
        StringBuilder sb =
                new StringBuilder(
                        configLabel.length()
                                + modelDir.length()
                                + languageHint.length()
                                + 83);
        sb.append("VkpTextRecognizerOptions{configLabel=");
        sb.append(configLabel);
        sb.append(", modelDir=");
        sb.append(modelDir);
        sb.append(", languageHint=");
        sb.append(languageHint);
        sb.append(", enableLowLatencyInBackground=");
        sb.append(enableLowLatencyInBackground);
        sb.append("}");
        return sb.toString();
    }
}
