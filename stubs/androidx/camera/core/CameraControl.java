// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Torch and zoom of a bound camera. The futures complete at once (failed when the camera is unbound). */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    /** Fails its future with IllegalArgumentException when the ratio is outside [1, 8] (the stand-in's range). */
    ListenableFuture<Void> setZoomRatio(float ratio);

    /** Fails the futures of a camera whose use cases were unbound. */
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }

        public OperationCanceledException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
