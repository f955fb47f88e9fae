package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The context for the main looper is built once; the result is not kept.
        runCatching {
            MainHandlerContext(asHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    // Creates a handler on the given looper whose messages are asynchronous.
    @JvmStatic
    fun asHandler(looper: Looper): Handler {
        // From API 28 createAsync is reached by reflection; its failures are not caught here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
        // Before API 28 the hidden constructor with an async flag is tried, falling back to a
        // plain synchronous handler.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // True makes the handler's messages asynchronous.
        return constructor.newInstance(looper, null, true)
    }
}
