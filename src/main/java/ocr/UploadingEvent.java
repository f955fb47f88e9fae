/*
 * OcrEvent subtype whose constructor just passes value and label up to the base.
 */
package ocr;

public final class UploadingEvent extends OcrEvent {
    public UploadingEvent(String value, String label) {
        super(value, label);
    }
}
