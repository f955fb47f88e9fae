/*
 * Base for HttpEngine implementations. It takes its coroutine context from a holder built with an
 * EngineContextFactory bound to this engine, and it reports no features. It closes at most once:
 * the first caller flips closed through an atomic updater and then acts on the job found in that
 * context.
 */
package engine;

import handlers.CloseHandler;

import P8.e0_2;
import P8.j0_2;
import P8.o_2;
import P8.u;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.collections.EmptySet;
import kotlin.coroutines.CoroutineContext;

import p8.n_2;

public abstract class BaseEngine implements HttpEngine {
    /**
     * The updater finds the field by the string "closed". Renaming it, or making it anything but a
     * volatile int, breaks class initialization.
     */
    public static final AtomicIntegerFieldUpdater CLOSED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(BaseEngine.class, "closed");
    /**
     * 0 means open and 1 means closed; only the compareAndSet in close changes it.
     */
    private volatile int closed = 0;
    public final n_2 contextHolder;

    public BaseEngine() {
        final EngineContextFactory factory = new EngineContextFactory(0, this);
        this.contextHolder = new n_2(factory);
    }

    @Override
    public void close() {
        // Runs only once: completes the context's job and registers a completion handler.
        if (CLOSED_UPDATER.compareAndSet(this, 0, 1)) {
            CoroutineContext.Element element = getCoroutineContext().get(u.w);
            o_2 job = null;
            // If the context has no element under u.w, or that element is not an o_2, close only
            // marks the engine closed.
            if (element instanceof o_2) {
                job = (o_2) element;
            }
            if (job != null) {
                ((e0_2) job).b0();
                ((j0_2) job).d(new CloseHandler(4, this));
            }
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return (CoroutineContext) this.contextHolder.getValue();
    }

    @Override
    public Set features() {
        return EmptySet.INSTANCE;
    }
}
