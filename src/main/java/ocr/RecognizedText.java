/*
 * OcrEvent subtype that adds nothing and hands its value and label straight to the base.
 */
package ocr;

public final class RecognizedText extends OcrEvent {
    public RecognizedText(String value, String label) {
        super(value, label);
    }
}
