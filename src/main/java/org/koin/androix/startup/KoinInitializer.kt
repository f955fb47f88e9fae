package org.koin.androix.startup

import android.content.Context
import androidx.startup.Initializer
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.MainApplication
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinAppAlreadyStartedException

class KoinInitializer : Initializer<Koin> {



  @Throws(KoinAppAlreadyStartedException::class)
  override fun create(context: Context): Koin {
    // The context must be the app's MainApplication; otherwise startup fails with
    // IllegalStateException.
    val app = context as? MainApplication
      ?: error(
        "Can't start Koin configuration on current Context. " +
            "Please use KoinStartup interface to define your Koin configuration with.")

    val configure = CallbackDispatcher(1, app)
    // GlobalContext.startKoin registers the application under its lock before configure runs and
    // rejects a second start in the same process with KoinAppAlreadyStartedException; eager
    // instances are created after configuration.
    val koinApp = GlobalContext.startKoin { configure.invoke(this) }
    return koinApp.koin
  }



  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
