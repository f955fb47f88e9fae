/*
 * Continuation for a suspended engine request; resuming it stores the value and re-enters
 * EngineCalls.execute with itself.
 */
package engine;

import helpers.EngineCalls;

import http.HttpRequestData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public BaseEngine engine;
    public HttpRequestData request;
    public Object result;
    public int state;

    public RequestContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower state bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return EngineCalls.execute(null, null, this);
    }
}
