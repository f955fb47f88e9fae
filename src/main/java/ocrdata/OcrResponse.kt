package ocrdata

/** The OCR server's reply body: {"text": "..."}. */
data class OcrResponse(val text: String?) {
    /**
     * Returns the property, for callers that use a method call.
     */
    fun text(): String? = text
}
