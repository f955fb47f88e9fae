package collectors

import app.ads.measurement.InitObserversHandler

/**
 * Collects a screen's ad / visibility state and hands each value to the observer of that screen
 * (InitObserversHandler of the given kind; 2 = the main screen).
 */
class VisibilityCollector(val activity: Any, val continuation: Any?, val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Each emitted value builds a new InitObserversHandler and runs it at once on the
        // collecting coroutine.
        InitObserversHandler(kind, value, activity).run()
    }
}
