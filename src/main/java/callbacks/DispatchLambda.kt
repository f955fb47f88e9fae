/*
 * Provides one class for many one-argument callbacks that all return UnitValue; kind selects the
 * body, and first and second must have the types that body casts them to. DispatchCallback creates
 * kind 0 to settle a future's completer from a DeferredResult and forwards activity results here.
 * The other kinds chain functions, build headers, handle a login result, stop a worker, signal a
 * channel, shut down an update queue or forward a snapshot.
 */
package callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity

import channels.BufferedQueue
import channels.NoElement
import channels.ProducerHandle
import channels.Sender

import com.google.android.gms.internal.ads.Ye

import common.UnitValue

import concurrency.CancellableJob
import concurrency.DeferredResult
import concurrency.FailedState

import datastate.DataSnapshot

import functions.LambdaFunction

import futures.FutureResult

import handlers.CompletionHandler

import http.HeaderBuilder
import http.HeaderValues

import httpcontent.OutgoingBody

import httpsupport.AppendLambda

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

import login.LoginScreen

import requestcodes.RequestCodes

import result.ActivityOutcome

import sdk.SdkState

import shared.ChannelSendHelper

import storage.UpdateMessage

import work.BackgroundWorker

import workexec.WorkerStoppedException

/**
 * A one-argument lambda whose body is chosen by [kind]; [first] and [second]
 * hold the captured values, with a meaning fixed per kind.
 */
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : Lambda<UnitValue>(1), LambdaFunction<Any?, UnitValue> {
    override operator fun invoke(p1: Any?): UnitValue {
        // Kinds outside 0 to 6 fall to the default, which cancels first's job before offering the
        // DataSnapshot to second.
        when (kind) {
            // A null throwable means success, so the value is read from the DeferredResult in
            // second. A CancellationException cancels the future; any other error fails it.
            0 -> {
                val throwable = p1 as Throwable?
                val completer = first as CallbackToFutureAdapter.Completer<Any?>
                if (throwable != null) {
                    if (throwable is CancellationException) completer.setCancelled() else completer.setException(throwable)
                } else {
                    completer.set((second as DeferredResult).getCompletedValue())
                }
            }
            // Runs two functions on the same argument in order; first may be null and is then
            // skipped.
            1 -> {
                (first as LambdaFunction<Any?, UnitValue>?)?.invoke(p1)
                (second as LambdaFunction<Any?, UnitValue>).invoke(p1)
            }
            // Fills p1's HeaderBuilder with first's values, then with the body's own headers, so
            // the body's headers are appended last.
            2 -> {
                val builder = p1 as HeaderBuilder
                (first as HeaderValues).forEach(AppendLambda(2, builder))
                val headers = (second as OutgoingBody).headerValues()
                headers.forEach(AppendLambda(2, builder))
            }
            3 -> {
                val activityResult = p1 as ActivityOutcome
                when {
                    // -1 is Activity.RESULT_OK. The SDK is initialized before the login handler
                    // sees the result, and any other code finishes the activity.
                    activityResult.resultCode == -1 -> {
                        val handler = (first as LoginScreen).loginHandler()
                        val requestCodes = RequestCodes.INSTANCE
                        SdkState.ensureInitialized()
                        handler.handleActivityResult(RequestCodes.loginRequestCode, activityResult.resultCode, activityResult.intent)
                    }
                    else -> {
                        (second as FragmentActivity).finish()
                    }
                }
            }
            // The worker is stopped with its reason only for a WorkerStoppedException, but the
            // future is cancelled on every call, including a null throwable.
            4 -> {
                val throwable = p1 as Throwable?
                if (throwable is WorkerStoppedException) (first as BackgroundWorker).stop(throwable.reason)
                (second as FutureResult<*>).cancel(false)
            }
            // The producer is signalled only when the event name equals the file's name; null or
            // any other name does nothing.
            5 -> {
                val eventName = p1 as String?
                if (eventName == (first as File).name) ChannelSendHelper.sendBlocking(second as ProducerHandle, UnitValue.INSTANCE)
            }
            // The completion handler runs before the channel closes. Each queued UpdateMessage is
            // then failed with the given throwable, or, for a normal close with null, with a
            // CancellationException.
            6 -> {
                val throwable = p1 as Throwable?
                (first as CompletionHandler).invoke(throwable)

                val actor = second as Ye
                val channel = actor.y as BufferedQueue

                channel.close(throwable, false)

                // Drain remaining messages so their awaiting callers aren't
                // hung.
                var msg: Any? = channel.poll()
                // NoElement is what poll returns for an empty channel and ends the loop.
                if (msg is NoElement) msg = null
                while (msg != null) {
                    val result = (msg as UpdateMessage).completion
                    val error: Throwable = if (throwable != null) throwable else {
                        CancellationException("DataStore scope was cancelled before updateData could complete")
                    }
                    result.tryComplete(FailedState(error, false))

                    msg = channel.poll()
                    if (msg is NoElement) msg = null
                }
            }
            else -> {
                (first as CancellableJob).cancel(null)
                (second as Sender).offer(p1 as DataSnapshot)
            }
        }
        return UnitValue.INSTANCE
    }
}
