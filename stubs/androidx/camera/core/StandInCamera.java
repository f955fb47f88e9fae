// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in helper (not CameraX API): the camera device behind Camera, CameraControl and
 * CameraInfo, used by ProcessCameraProvider. What the camera sees is the image file that the
 * Java system property {@value #IMAGE_PROPERTY} names (read at each frame or capture).
 */
public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    /** Java system property: path of the image file that the camera "sees". */
    public static final String IMAGE_PROPERTY = "camera.standin.image";

    static final float MIN_ZOOM = 1f;
    /**
     * A fixed range of 1 to 8 for either lens, where CameraX takes the zoom range from each
     * device's ZoomState.
     */
    static final float MAX_ZOOM = 8f;

    private final int lensFacing;
    private final Set<UseCase> useCases = new LinkedHashSet<>();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private volatile boolean torchOn;
    private volatile float zoomRatio = MIN_ZOOM;

    public StandInCamera(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The image file the property names, or null when it is unset or names no file. */
    public static File currentImage() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        File file = new File(path.trim());
        return file.isFile() ? file : null;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public void attach(UseCase useCase) {
        synchronized (this) {
            if (!useCases.add(useCase)) {
                return;
            }
        }
        useCase.attach(this);
    }

    public void detach(UseCase useCase) {
        boolean closed;
        synchronized (this) {
            if (!useCases.remove(useCase)) {
                return;
            }
            closed = useCases.isEmpty();
        }
        useCase.detach();
        if (closed) {
            // The camera closes with its last use case, and the torch goes off with it.
            torchOn = false;
            zoomRatio = MIN_ZOOM;
            publishTorch();
        }
    }

    public synchronized boolean isAttached(UseCase useCase) {
        return useCases.contains(useCase);
    }

    private synchronized boolean isActive() {
        return !useCases.isEmpty();
    }

    /** Stand-in accessor: the zoom ratio last set. */
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        // Fixed by lens facing: the back camera has a flash and the front has none, where CameraX
        // reports what the device has.
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!isActive()) {
            return StandInFuture.failed(new OperationCanceledException("Camera is not active."));
        }
        if (!hasFlashUnit()) {
            return StandInFuture.failed(new IllegalStateException("No flash unit"));
        }
        torchOn = torch;
        publishTorch();
        return StandInFuture.immediate(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (!isActive()) {
            return StandInFuture.failed(new OperationCanceledException("Camera is not active."));
        }
        if (!(ratio >= MIN_ZOOM && ratio <= MAX_ZOOM)) {
            return StandInFuture.failed(new IllegalArgumentException("Requested zoomRatio " + ratio
                    + " is not within valid range [" + MIN_ZOOM + " , " + MAX_ZOOM + "]"));
        }
        zoomRatio = ratio;
        return StandInFuture.immediate(null);
    }

    private void publishTorch() {
        Integer state = torchOn ? TorchState.ON : TorchState.OFF;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            torchState.setValue(state);
        } else {
            torchState.postValue(state);
        }
    }
}
