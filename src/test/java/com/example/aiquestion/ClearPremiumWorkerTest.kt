package com.example.aiquestion

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.aiquestion.adsintegration.utilities.manager.ClearPremiumWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Issue 12: the PIN purchase expires. Tested on its own, behind the PIN check: the flag is set in
 * the prefs, ClearPremiumWorker is run by the real WorkManager 2.7.1 (work-testing is not served),
 * and the flag is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class ClearPremiumWorkerTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun expiryWorkerClearsThePinPurchase() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)
        // commit() puts the flag on disk before the worker reads it.
        prefs.edit().putBoolean("isAppPurchasedByPin", true).commit()

        // The worker runs on the calling thread; WorkManager's own bookkeeping (its Room database,
        // which refuses the main thread) runs on one background thread. The host's process name
        // is named as the default one, so WorkManager runs work here and not only through JobScheduler.
        WorkManager.initialize(
            app,
            Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).setExecutor { it.run() }.setTaskExecutor(Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }).build()
        )
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequestBuilder<ClearPremiumWorker>().addTag("ResetPurchaseWorkerTag").build()
        workManager.enqueue(request)

        var state: WorkInfo.State? = null
        // Up to 200 rounds of 50 ms looper time and a 10 ms sleep. get() blocks until the task
        // thread answers.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            state = workManager.getWorkInfoById(request.id).get()?.state
            // isFinished is also true for FAILED and CANCELLED. The loop stops on any end state,
            // and the assert tells them apart.
            if (state?.isFinished == true) break
            Thread.sleep(10)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // The default is true, so a removed key fails this check just like a kept flag. The worker
        // must store false.
        assertFalse(prefs.getBoolean("isAppPurchasedByPin", true))
    }
}
