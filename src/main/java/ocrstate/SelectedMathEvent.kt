package ocrstate

/** One-off event of the maths OCR view model: the maths type now selected (its display name). */
data class SelectedMathEvent(val selectedMath: String)
