// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

/** What the app asks of a camera: its flash unit, and the torch state (TorchState.ON / OFF). */
public interface CameraInfo {
    /** The stand-in's back camera has a flash unit; its front camera has none. */
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();
}
