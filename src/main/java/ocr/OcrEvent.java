/*
 * Base for OCR events that hold a value and a label; value is typed Object, though constructors
 * pass a String.
 */
package ocr;

public abstract class OcrEvent {
    public final Object value;
    public final String label;

    public OcrEvent(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
