// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/**
 * The preview use case. While it is bound and has a SurfaceProvider, the provider holds a live
 * SurfaceRequest (PreviewView then shows the camera's frame).
 */
public final class Preview extends UseCase {
    /** Implemented by the view that shows the preview (PreviewView.getSurfaceProvider()). */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;
    private Executor surfaceExecutor;
    private SurfaceRequest currentRequest;

    Preview() {
    }

    /** The provider is called on the main thread. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        Handler main = new Handler(Looper.getMainLooper());
        setSurfaceProvider(main::post, provider);
    }

    public void setSurfaceProvider(Executor executor, SurfaceProvider provider) {
        synchronized (this) {
            surfaceProvider = provider;
            surfaceExecutor = executor;
        }
        sendRequest();
    }

    @Override
    void onAttached() {
        sendRequest();
    }

    @Override
    void onDetached() {
        SurfaceRequest old;
        synchronized (this) {
            old = currentRequest;
            currentRequest = null;
        }
        if (old != null) {
            old.cancel();
        }
    }

    private void sendRequest() {
        SurfaceRequest old;
        SurfaceRequest request = null;
        SurfaceProvider provider;
        Executor executor;
        synchronized (this) {
            old = currentRequest;
            currentRequest = null;
            provider = surfaceProvider;
            executor = surfaceExecutor;
            if (provider != null && boundCamera() != null) {
                request = new SurfaceRequest();
                currentRequest = request;
            }
        }
        if (old != null) {
            old.cancel();
        }
        if (request != null) {
            final SurfaceRequest sent = request;
            executor.execute(() -> provider.onSurfaceRequested(sent));
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
