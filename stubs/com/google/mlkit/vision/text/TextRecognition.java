// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, whose recognizer is a native
// Android library that cannot load on the JVM host); it reads text through tesseract-ocr. Written for this project.
package com.google.mlkit.vision.text;

/** Entry point: TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS). */
public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TesseractTextRecognizer(options);
    }
}
