// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

/** A failed capture; getImageCaptureError() is one of the ImageCapture.ERROR_* codes. */
public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
