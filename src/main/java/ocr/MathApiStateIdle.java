package ocr;

/**
 * Event of a maths OCR request that has not started (the initial state).
 */
public final class MathApiStateIdle extends OcrEvent {
    /**
     * Both values go unchanged to OcrEvent.
     */
    public MathApiStateIdle(String value, String label) {
        super(value, label);
    }
}
