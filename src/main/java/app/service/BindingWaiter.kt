package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

// Releases the latch once the service is bound, or bound to null.
class BindingWaiter : ServiceConnection {
    /**
     * Count of one: whichever callback arrives first releases waiters, and later countDown calls
     * do nothing.
     */
    val latch = CountDownLatch(1)
    /**
     * Stays null when the service returns a null binding.
     */
    var binder: IBinder? = null
    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        this.binder = serviceBinder
        latch.countDown()
    }
    override fun onServiceDisconnected(name: ComponentName) = Unit
    override fun onNullBinding(name: ComponentName) { latch.countDown() }
}
