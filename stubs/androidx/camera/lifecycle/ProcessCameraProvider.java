// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.StandInFuture;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds use cases to a lifecycle: they stay bound until unbind/unbindAll or until the lifecycle
 * is destroyed. The device has a back camera (with a flash unit) and a front camera. One provider
 * per application (so each Robolectric test starts with a fresh camera).
 */
public final class ProcessCameraProvider {
    private static final Map<Context, ProcessCameraProvider> INSTANCES = new WeakHashMap<>();

    private final StandInCamera backCamera = new StandInCamera(CameraSelector.LENS_FACING_BACK);
    private final StandInCamera frontCamera = new StandInCamera(CameraSelector.LENS_FACING_FRONT);
    private final Map<UseCase, LifecycleOwner> owners = new HashMap<>();
    private final Map<LifecycleOwner, StandInCamera> ownerCameras = new HashMap<>();
    private final Map<LifecycleOwner, LifecycleEventObserver> observers = new HashMap<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ProcessCameraProvider provider;
        synchronized (INSTANCES) {
            provider = INSTANCES.get(app);
            if (provider == null) {
                provider = new ProcessCameraProvider();
                INSTANCES.put(app, provider);
            }
        }
        // The future is already complete here; in CameraX it completes only once camera
        // initialization finishes, and there is one provider for the whole process rather than one
        // per application context.
        return StandInFuture.immediate(provider);
    }

    /**
     * Fixed answer: every selector counts as available here, whereas CameraX checks the device's
     * cameras and returns false for a lens it lacks.
     */
    public boolean hasCamera(CameraSelector cameraSelector) {
        return true;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        checkMainThread();
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        StandInCamera camera = cameraSelector.getLensFacing() == CameraSelector.LENS_FACING_FRONT
                ? frontCamera : backCamera;
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = owners.get(useCase);
            if (owner != null && owner != lifecycleOwner) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
            }
        }
        StandInCamera ownerCamera = ownerCameras.get(lifecycleOwner);
        if (useCases.length > 0 && ownerCamera != null && ownerCamera != camera
                && owners.containsValue(lifecycleOwner)) {
            throw new IllegalArgumentException(
                    "Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.");
        }
        if (useCases.length == 0) {
            return camera;
        }
        ownerCameras.put(lifecycleOwner, camera);
        if (!observers.containsKey(lifecycleOwner)) {
            // Only ON_DESTROY is watched, and use cases are attached at once in any state short of
            // DESTROYED; CameraX instead starts the camera when the lifecycle reaches STARTED and
            // stops it on ON_STOP.
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unbindOwner(source);
                }
            };
            observers.put(lifecycleOwner, observer);
            lifecycleOwner.getLifecycle().addObserver(observer);
        }
        for (UseCase useCase : useCases) {
            if (owners.put(useCase, lifecycleOwner) == null) {
                camera.attach(useCase);
            }
        }
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return owners.containsKey(useCase);
    }

    public void unbind(UseCase... useCases) {
        checkMainThread();
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = owners.remove(useCase);
            if (owner != null) {
                ownerCameras.get(owner).detach(useCase);
                if (!owners.containsValue(owner)) {
                    forget(owner);
                }
            }
        }
    }

    public void unbindAll() {
        checkMainThread();
        unbind(owners.keySet().toArray(new UseCase[0]));
    }

    private void unbindOwner(LifecycleOwner owner) {
        List<UseCase> bound = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> e : owners.entrySet()) {
            if (e.getValue() == owner) {
                bound.add(e.getKey());
            }
        }
        unbind(bound.toArray(new UseCase[0]));
        forget(owner);
    }

    private void forget(LifecycleOwner owner) {
        ownerCameras.remove(owner);
        LifecycleEventObserver observer = observers.remove(owner);
        if (observer != null) {
            owner.getLifecycle().removeObserver(observer);
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
