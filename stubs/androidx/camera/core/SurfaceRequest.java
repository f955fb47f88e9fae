// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The request that a bound Preview sends to its SurfaceProvider. In this stand-in no Surface is
 * used: the request stands for "the preview is streaming", and it is cancelled (its cancellation
 * listeners run) when the Preview is unbound or given another SurfaceProvider.
 */
public final class SurfaceRequest {
    private final List<Runnable> cancellationListeners = new ArrayList<>();
    private boolean cancelled;
    private boolean willNotProvide;

    SurfaceRequest() {
    }

    public void addRequestCancellationListener(Executor executor, Runnable listener) {
        Runnable call = () -> executor.execute(listener);
        boolean runNow;
        synchronized (this) {
            runNow = cancelled;
            if (!runNow) {
                cancellationListeners.add(call);
            }
        }
        if (runNow) {
            call.run();
        }
    }

    /** Tells the camera no surface will come; returns false once the request is already done. */
    public boolean willNotProvideSurface() {
        synchronized (this) {
            if (cancelled || willNotProvide) {
                return false;
            }
            willNotProvide = true;
            return true;
        }
    }

    void cancel() {
        List<Runnable> listeners;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            listeners = new ArrayList<>(cancellationListeners);
            cancellationListeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
