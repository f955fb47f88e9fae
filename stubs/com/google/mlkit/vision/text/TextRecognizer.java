// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, whose recognizer is a native
// Android library that cannot load on the JVM host); it reads text through tesseract-ocr. Written for this project.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

/** Recognises the text in images. */
public interface TextRecognizer extends Closeable {
    /**
     * Starts recognition in the background. The task succeeds with the Text (empty when the image
     * holds none) or fails with an MlKitException. Listeners added without an executor run on
     * the main thread.
     */
    Task<Text> process(InputImage image);

    @Override
    void close();
}
