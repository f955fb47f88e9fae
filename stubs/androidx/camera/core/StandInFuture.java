// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in helper (not CameraX API): an already completed ListenableFuture, as the stand-in's
 * operations finish at once. Listeners run on their executor right away.
 */
public final class StandInFuture<V> implements ListenableFuture<V> {
    private final V value;
    private final Throwable failure;

    private StandInFuture(V value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return new StandInFuture<>(value, null);
    }

    public static <V> ListenableFuture<V> failed(Throwable failure) {
        return new StandInFuture<>(null, failure);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
