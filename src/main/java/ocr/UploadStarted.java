/*
 * OcrEvent subtype that only forwards its value and label to the OcrEvent constructor.
 */
package ocr;

public final class UploadStarted extends OcrEvent {
    public UploadStarted(String value, String label) {
        super(value, label);
    }
}
