/*
 * OcrEvent subtype with no fields of its own; it passes value and label to the base unchanged.
 */
package ocr;

public final class UploadError extends OcrEvent {
    public UploadError(String value, String label) {
        super(value, label);
    }
}
