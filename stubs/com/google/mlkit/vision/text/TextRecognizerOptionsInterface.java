// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, whose recognizer is a native
// Android library that cannot load on the JVM host); it reads text through tesseract-ocr. Written for this project.
package com.google.mlkit.vision.text;

import java.util.concurrent.Executor;

/** Options given to TextRecognition.getClient. */
public interface TextRecognizerOptionsInterface {
    int LATIN = 1;

    /** Where recognition runs; null means the recognizer's own background thread. */
    Executor getExecutor();
}
