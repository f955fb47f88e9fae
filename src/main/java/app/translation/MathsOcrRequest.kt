package app.translation

import java.io.File

/** A maths OCR upload from the home tab: the cropped image and the maths language code. */
data class MathsOcrRequest(val file: File, val code: String)
