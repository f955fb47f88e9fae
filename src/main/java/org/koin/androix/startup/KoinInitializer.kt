package org.koin.androix.startup

import android.content.Context
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.MainApplication
import errors.AlreadyStartedException
import koinapp.KoinAppHolder
import koincontext.GlobalRegistry
import koinstartup.KoinStartupAware
import lists.EmptyItemList
import startup.ComponentInitializer

class KoinInitializer : ComponentInitializer {



  @Throws(AlreadyStartedException::class)
  override fun create(context: Context): Any {
    // The context must implement KoinStartupAware; otherwise startup fails with
    // IllegalStateException.
    val app = context as? KoinStartupAware
      ?: error(
        "Can't start Koin configuration on current Context. " +
            "Please use KoinStartup interface to define your Koin configuration with.")

    val application = app as MainApplication
    val configure = CallbackDispatcher(1, application)
    val koinApp: KoinAppHolder
    // The check and the assignment share one lock, so two concurrent starts cannot both register
    // an application.
    synchronized(GlobalRegistry.lock) {
      koinApp = KoinAppHolder()
      if (GlobalRegistry.current != null) {
        // A second start in the same process is rejected rather than replacing the registered
        // instance.
        throw AlreadyStartedException("A Koin Application has already been started")
      }
      // Registered before configure and initialize run, so code invoked during configuration can
      // already reach the current instance.
      GlobalRegistry.current = koinApp.koin
      configure.invoke(koinApp)
      koinApp.koin.initialize()
    }
    return koinApp.koin
  }



  override fun dependencies(): List<Class<out ComponentInitializer?>?> = EmptyItemList.INSTANCE
}
