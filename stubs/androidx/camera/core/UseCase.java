// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

/** Base of Preview and ImageCapture. A use case is bound to at most one camera at a time. */
public abstract class UseCase {
    private volatile StandInCamera camera;

    UseCase() {
    }

    /** The camera this use case is bound to, or null. */
    StandInCamera boundCamera() {
        return camera;
    }

    void attach(StandInCamera camera) {
        this.camera = camera;
        onAttached();
    }

    void detach() {
        this.camera = null;
        onDetached();
    }

    void onAttached() {
    }

    void onDetached() {
    }
}
