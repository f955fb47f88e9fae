/*
 * Runs one of many small deferred tasks in a single Runnable: the opcode picks a branch in run(),
 * which casts target and payload to the types that branch expects and then acts on them. Branches
 * cover view tagging, camera setup for an activity and a fragment, serial executor hand-off,
 * listener fan-out, cancelling stored work by name or by id, applying refreshed access tokens, and
 * queuing token events for a later flush. No state is kept between runs except what target and
 * payload point to. A caller must pair each opcode with arguments of the matching types, because a
 * mismatched outer type throws ClassCastException only when run() executes.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.k
import androidx.room.RoomSQLiteQuery
import androidx.room.TransactionExecutor
import androidx.room.util.DBUtil
import androidx.work.impl.WorkDatabase
import app.back.BackInvokeObserver
import app.back.BackInvokerOwner
import app.binding.ActivityBinding
import app.binding.FragmentBinding
import app.config.ConfigListener
import app.coroutine.CancellableContinuation
import app.crash.CrashShield
import app.events.AccessTokenAppId
import app.events.TokenConfig
import app.events.TokenRefreshResult
import app.events.TokenRefresher
import app.execution.ExecutionContext
import app.executor.SerialExecutor
import app.font.FontCallback
import app.future.ProviderFuture
import app.home.ScanFragment
import app.launch.ViewHolderCallback
import app.listener.ExecutionListener
import app.handler.Event
import app.suggest.Logger2
import app.suggest.PendingSet
import app.token.AccessToken
import app.token.PendingRequest
import app.token.RequestBatch
import app.token.RequestCallback
import app.token.RequestResult
import app.token.TokenManager
import app.transport.NetworkState
import app.work.WorkListener
import app.work.WorkQueue
import app.work.WorkRequestEntry
import app.work.WorkSpecId
import app.workname.WorkNameHelper
import app.workspec.BillingFlowParamsBuilder
import app.workspec.WorkResult
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Runs one of several deferred tasks, chosen by opcode, on target with payload.
class DispatchRunnable(
    val opcode: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Runs on whatever thread invokes it. Opcodes 0 to 28 have their own branches, and every other
     * value, negatives included, falls to the last branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val config = target as ViewTagConfig
                val views = payload as Array<View>
                // A key of -1 marks a tag that is not used. Each view is stamped with its own
                // System.nanoTime() reading. For example, with timestampTagKey 5 and clearTagKey
                // -1, every view gets a time under key 5 and nothing is cleared.
                if (config.timestampTagKey != -1) {
                    for (view in views) {
                        view.setTag(config.timestampTagKey, System.nanoTime())
                    }
                }
                // This pass runs after stamping, so if both keys are equal, the stamp just written
                // is replaced with null.
                if (config.clearTagKey != -1) {
                    for (view in views) {
                        view.setTag(config.clearTagKey, null as Any?)
                    }
                }
            }
            1 -> {
                val target = target as String
                val ustag = payload as String
                // Read only to make sure the class is initialised
                PendingSet.entries
                // The third argument is always a new empty FloatArray.
                Logger2.processPrediction(target, ustag, FloatArray(0))
            }
            2 -> (target as FontCallback).onTypefaceRetrieved(payload as Typeface)
            3 -> (target as CancellableContinuation).onEvent(payload as Event)
            4 -> {
                val future = target as ProviderFuture
                val activity = payload as VelnoLixActivity
                val REQUEST_CODE_PERMISSION = VelnoLixActivity.REQUEST_CODE_PERMISSION
                // get() blocks the calling thread until the provider future completes and throws
                // if it failed. That call is outside the try below, so such a throw leaves run().
                val cameraProvider = future.get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // The surface provider is set before binding, so the preview has a target as soon
                // as the camera starts.
                preview.setSurfaceProvider(((activity.binding as ActivityBinding).cameraContainer.previewView as PreviewView).getSurfaceProvider())
                // The capture use case is stored on the activity before binding. The activity
                // therefore holds the new instance even when binding fails.
                activity.imageCapture = ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                    .build()
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // Removes every use case bound earlier through this provider, so a repeated
                    // run replaces the bound set rather than adding to it.
                    cameraProvider.unbindAll()
                    val imageCapture = activity.imageCapture
                    // Binding ties camera start and stop to the activity's lifecycle. On failure,
                    // cameraControl keeps its previous value and the error is only logged.
                    val camera = cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageCapture)
                    activity.cameraControl = camera.getCameraControl()
                } catch (e: Exception) {
                    Log.e("CameraActivity", "Use case binding failed", e)
                }
            }
            // Opcodes 5 through 18 do no work here beyond the casts. Each passes both objects to a
            // static method of the named class.
            5 -> Threads.a(target as Runnable, payload as CountDownLatch)
            6 -> DualSurfaceProcessor.g(target as DualSurfaceProcessor, payload as SurfaceRequest)
            7 -> DualSurfaceProcessor.f(target as DualSurfaceProcessor, payload as SurfaceOutput)
            8 -> AudioSource.d(target as AudioSource, payload as BufferProvider)
            9 -> AudioSource.c(target as AudioSource.AudioSourceCallback, payload as Throwable)
            10 -> AudioSource.f(target as AudioSource, payload as k)
            11 -> AudioSource.i(target as AudioSource, payload as AudioSource.AudioSourceCallback)
            12 -> TransactionExecutor.a(target as Runnable, payload as TransactionExecutor)
            13 -> UserMetadata.b(target as UserMetadata, payload as List<RolloutAssignment>)
            14 -> AndroidAppCheckTokenProvider.f(
                target as TokenProvider.TokenChangeListener,
                payload as AppCheckTokenResult
            )
            15 -> AndroidAuthTokenProvider.c(
                target as TokenProvider.TokenChangeListener,
                payload as InternalTokenResult
            )
            16 -> DeviceCacheManager.a(target as DeviceCacheManager, payload as Context)
            17 -> AppStartTrace.a(target as AppStartTrace, payload as TraceMetric.Builder)
            18 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(target as ConfigListener, payload as ConfigUpdate)
            19 -> {
                val workQueue = target as WorkQueue
                val result = payload as WorkResult
                // The listeners are read while holding workQueue.lock, so code that takes the same
                // lock cannot change the collection mid-loop. Every listener receives the same
                // result with false as the second argument.
                synchronized(workQueue.lock) {
                    for (listener in workQueue.listeners) {
                        (listener as WorkListener).onExecuted(result, false)
                    }
                }
            }
            // Forwards the owner and observer unchanged to the owner class's static accessor.
            20 -> BackInvokerOwner.`_access$addObserverForBackInvoker`(
                target as BackInvokerOwner,
                payload as BackInvokeObserver
            )
            21 -> {
                val viewBinding = target as ViewHolderCallback
                val entry = payload as WorkRequestEntry
                (viewBinding.handler as BillingFlowParamsBuilder).handle(entry, 3)
            }
            22 -> {
                val service = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Read only to make sure the class is initialised
                JobInfoSchedulerService.v
                // Passing false tells JobScheduler not to reschedule this job.
                service.jobFinished(params, false)
            }
            23 -> {
                val executor = target as SerialExecutor
                val task = payload as Runnable
                // The finally block makes scheduleNext run even when the task throws, so the
                // executor keeps draining its queue. The task's exception still propagates out of
                // run().
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            24 -> {
                val listeners = target as List<ExecutionListener>
                val executionContext = payload as ExecutionContext
                // currentState is read again for each listener. A state change during the loop
                // could therefore give later listeners a different value.
                for (listener in listeners) {
                    listener.onChanged(executionContext.currentState)
                }
            }
            25 -> {
                // Collects the ids of unfinished work with the bound name, then cancels each one
                val workDatabase = target as WorkDatabase
                val workSpecId = payload as WorkSpecId
                val workSpecDao = workDatabase.l()
                // The query takes one bind argument.
                val statement = RoomSQLiteQuery.acquire(
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)",
                    1
                )
                statement.bindString(1, null)
                val room = workSpecDao.database
                // Room throws here if the call is made inside a suspending transaction.
                room.assertNotSuspendingTransaction()
                val cursor = DBUtil.query(room, statement, false, null)
                val ids = try {
                    // The list is sized from the row count up front. An empty result leaves the
                    // list empty, and the later loop then cancels nothing.
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    // Closing the cursor and releasing the statement happen even if reading a row
                    // throws. All ids are collected before any cancel call runs, so no cursor is
                    // open during the cancellations.
                    cursor.close()
                    statement.release()
                }
                for (id in ids) {
                    WorkNameHelper.cancel(workSpecId, id)
                }
            }
            26 -> {
                val workSpecId = target as WorkSpecId
                // Cancels a single id taken from the UUID's standard string form, without querying
                // the database.
                val str = (payload as UUID).toString()
                WorkNameHelper.cancel(workSpecId, str)
            }
            27 -> {
                val future = target as ProviderFuture
                val fragment = payload as ScanFragment
                val cameraProvider = future.get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // The !! throws NullPointerException if the fragment's binding is null when this
                // runs.
                val viewBinding = fragment.currentBinding!!
                preview.setSurfaceProvider(((viewBinding as FragmentBinding).cameraLayout.cameraPreview).getSurfaceProvider())
                fragment.imageCapture = ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                    .build()
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    cameraProvider.unbindAll()
                    val imageCapture = fragment.imageCapture
                    // The fragment itself is the lifecycle owner here, so the camera follows the
                    // fragment's lifecycle.
                    val camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview, imageCapture)
                    fragment.cameraControl = camera.getCameraControl()
                } catch (e: Exception) {
                    Log.e("CameraActivity", "Use case binding failed", e)
                }
            }
            28 -> {
                val list = target as ArrayList<Pair<RequestCallback, RequestResult>>
                val batch = payload as RequestBatch
                // Every callback fires before any token refresh is applied. The index loop reads
                // list.size on each pass, so entries that a callback appends are also called.
                var i = 0
                while (i < list.size) {
                    val pair = list[i]
                    pair.first.onCompleted(pair.second)
                    i++
                }
                // Each pending refresh is handled on its own, against whatever token is current at
                // that moment.
                for (item in batch.refreshStates) {
                    val pendingRequest = item as PendingRequest
                    val entry = pendingRequest.refreshData
                    val accessToken = pendingRequest.accessToken
                    val permissionsFetched = pendingRequest.permissionsFetched
                    val permissions = pendingRequest.permissions
                    val requestedPermissions = pendingRequest.requestedPermissions
                    val declinedPermissions = pendingRequest.declinedPermissions
                    // The owner's in-progress flag is captured first so the finally block can
                    // clear it on every path.
                    val refreshInProgress = pendingRequest.owner.refreshInProgress
                    var tokenString = entry.accessToken
                    val expiresAt = entry.expiresAt
                    val dataAccessExpirationTime = entry.dataAccessExpirationTime
                    var graphDomain = entry.graphDomain
                    try {
                        val tokenHolder = TokenManager.holder
                        // The refresh is dropped when no token is current or when the current
                        // token's userId does not match the one the request was made for.
                        if (tokenHolder.getManager().currentToken != null) {
                            val currentToken = tokenHolder.getManager().currentToken
                            if (currentToken?.userId === accessToken.userId) {
                                // The token is rebuilt only if something new arrived: fetched
                                // permissions, a new token string, or an absolute expiry.
                                if (permissionsFetched.get() || tokenString != null || expiresAt != 0) {
                                    var nextExpirationTime = accessToken.expires
                                    // Expiry is chosen in this order: the absolute expiresAt in
                                    // seconds, then expiresIn relative to now, then the old
                                    // token's expiry. For example, expiresAt 0 with expiresIn 3600
                                    // gives the current time plus 3,600,000 ms.
                                    if (entry.expiresAt != 0) {
                                        nextExpirationTime = Date(entry.expiresAt * 1000L)
                                    } else if (entry.expiresIn != 0) {
                                        nextExpirationTime = Date(Date().time + (entry.expiresIn * 1000L))
                                    }
                                    tokenString = tokenString ?: accessToken.token
                                    // When permissions were not fetched, all three lists come from
                                    // the old token; otherwise all three come from the fetch. The
                                    // three lists therefore never mix sources.
                                    val finalPermissions = if (!permissionsFetched.get()) accessToken.permissions else permissions
                                    val finalRequestedPermissions = if (!permissionsFetched.get()) accessToken.requestedPermissions else requestedPermissions
                                    val finalDeclinedPermissions = if (!permissionsFetched.get()) accessToken.declinedPermissions else declinedPermissions
                                    graphDomain = graphDomain ?: accessToken.graphDomain
                                    // The refresh time is set to now, and a data-access expiry
                                    // given in seconds is converted to milliseconds; otherwise the
                                    // old one is kept.
                                    val refreshedToken = AccessToken(
                                        tokenString,
                                        accessToken.applicationId,
                                        accessToken.userId,
                                        finalPermissions,
                                        finalRequestedPermissions,
                                        finalDeclinedPermissions,
                                        accessToken.source,
                                        nextExpirationTime,
                                        Date(),
                                        if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else accessToken.dataAccessExpirationTime,
                                        graphDomain
                                    )
                                    tokenHolder.getManager().updateCurrentToken(refreshedToken, true)
                                }
                            }
                        }
                    } finally {
                        // Clearing the flag in finally means a throw while building the token does
                        // not leave the refresh marked as in progress. That throw still ends the
                        // loop and skips any later pending refreshes.
                        refreshInProgress.set(false)
                    }
                }
            }
            else -> {
                // Handles every opcode not matched above.
                val appId = target as AccessTokenAppId
                val result = payload as TokenRefreshResult
                // Does nothing while CrashShield reports TokenRefresher as crashing. Any Throwable
                // raised below goes to handleThrowable and does not propagate.
                if (!CrashShield.isCrashing(TokenRefresher::class.java)) {
                    try {
                        val store = TokenRefresher.store
                        // Adding under the store's lock keeps concurrent adds from interleaving.
                        // If getQueue returns null for appId, the event is dropped.
                        synchronized(store) {
                            val tokenManager = store.getQueue(appId)
                            tokenManager?.addEvent(result)
                        }
                        // Read only to make sure the class is initialised
                        TokenConfig.tag
                        // An immediate flush happens only when the mode is not 2 and more than 100
                        // events are stored. For example, 101 events in mode 0 calls flush(5),
                        // while 50 events schedules a flush instead.
                        if (NetworkState.getMode() != 2 && TokenRefresher.store.eventCount() > 100) {
                            TokenRefresher.flush(5)
                        } else if (TokenRefresher.scheduledFlush == null) {
                            TokenRefresher.scheduledFlush = TokenRefresher.executor.schedule(TokenRefresher.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (throwable: Throwable) {
                        CrashShield.handleThrowable(TokenRefresher::class.java, throwable)
                    }
                }
            }
        }
    }
}
