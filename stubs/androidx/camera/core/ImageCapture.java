// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The still-capture use case. takePicture copies the image file named by the system property
 * {@value StandInCamera#IMAGE_PROPERTY} to the requested output, on a background thread, and then
 * calls the callback on the given executor. With no such file, or when this use case is not bound,
 * the callback's onError gets an ImageCaptureException.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    private static final ExecutorService CAPTURE_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera-standin-capture");
        t.setDaemon(true);
        return t;
    });

    /**
     * Kept only so getFlashMode can return it: takePicture never reads it, unlike CameraX, where
     * the flash mode decides whether the flash fires during the capture.
     */
    private volatile int flashMode;
    /**
     * Likewise only returned by getCaptureMode; CameraX uses it to trade image quality against
     * latency, while this stub captures the same way in either mode.
     */
    private final int captureMode;

    ImageCapture(int flashMode, int captureMode) {
        this.flashMode = flashMode;
        this.captureMode = captureMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = checkFlashMode(flashMode);
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor,
            OnImageSavedCallback callback) {
        if (boundCamera() == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        CAPTURE_THREAD.execute(() -> {
            // The system property is read at each capture, so changing it between calls changes
            // what the next picture holds; when it names no file, onError gets
            // ERROR_CAPTURE_FAILED.
            File image = StandInCamera.currentImage();
            if (image == null) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED,
                        "The camera stand-in has no image: set the system property "
                                + StandInCamera.IMAGE_PROPERTY + " to an image file", null)));
                return;
            }
            try {
                // Copies the image file's bytes unchanged, with no encoding, rotation or EXIF
                // data, whereas CameraX writes a JPEG built from the camera's frame.
                Uri saved = outputFileOptions.save(image);
                OutputFileResults results = new OutputFileResults(saved);
                executor.execute(() -> callback.onImageSaved(results));
            } catch (IOException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO,
                        "Failed to write the captured image: " + e.getMessage(), e)));
            }
        });
    }

    private static int checkFlashMode(int flashMode) {
        if (flashMode != FLASH_MODE_AUTO && flashMode != FLASH_MODE_ON && flashMode != FLASH_MODE_OFF) {
            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
        }
        return flashMode;
    }

    /** Called on the callback executor when takePicture has saved the image, or has failed. */
    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /** Where takePicture saves: a file, a MediaStore collection, or an OutputStream. */
    public static final class OutputFileOptions {
        private final File file;
        private final ContentResolver contentResolver;
        private final Uri saveCollection;
        private final ContentValues contentValues;
        private final OutputStream outputStream;

        OutputFileOptions(File file, ContentResolver contentResolver, Uri saveCollection,
                ContentValues contentValues, OutputStream outputStream) {
            this.file = file;
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
            this.outputStream = outputStream;
        }

        /** Writes the image; returns the saved Uri (null for an OutputStream). */
        Uri save(File image) throws IOException {
            if (file != null) {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(image, out);
                }
                return Uri.fromFile(file);
            }
            if (outputStream != null) {
                copy(image, outputStream);
                outputStream.flush();
                return null;
            }
            Uri uri = contentResolver.insert(saveCollection,
                    contentValues != null ? new ContentValues(contentValues) : new ContentValues());
            if (uri == null) {
                throw new IOException("Failed to insert URI.");
            }
            try (OutputStream out = contentResolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("Failed to open " + uri);
                }
                copy(image, out);
            }
            return uri;
        }

        private static void copy(File image, OutputStream out) throws IOException {
            try (InputStream in = new FileInputStream(image)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }

        public static final class Builder {
            private final File file;
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;
            private final OutputStream outputStream;

            public Builder(File file) {
                this(file, null, null, null, null);
            }

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this(null, contentResolver, saveCollection, contentValues, null);
            }

            public Builder(OutputStream outputStream) {
                this(null, null, null, null, outputStream);
            }

            private Builder(File file, ContentResolver contentResolver, Uri saveCollection,
                    ContentValues contentValues, OutputStream outputStream) {
                this.file = file;
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
                this.outputStream = outputStream;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, contentResolver, saveCollection, contentValues,
                        outputStream);
            }
        }
    }

    /** What takePicture saved. */
    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        /** The saved file or MediaStore entry; null when saving to an OutputStream. */
        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = checkFlashMode(flashMode);
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            if (captureMode != CAPTURE_MODE_MAXIMIZE_QUALITY && captureMode != CAPTURE_MODE_MINIMIZE_LATENCY) {
                throw new IllegalArgumentException("Invalid capture mode: " + captureMode);
            }
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode, captureMode);
        }
    }
}
