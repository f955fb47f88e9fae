/*
 * HTTP response wrapper that substitutes its own call and body content while forwarding headers,
 * status, protocol version and both timestamps to the delegate response.
 */
package net.jalvovia.call;

import calls.HttpClientCall;

import coroutines.CoroutineContext;

import date.GMTDate;

import http.Headers;
import http.HttpProtocolVersion;
import http.HttpStatusCode;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.s_2;

import response.HttpResponse;

public final class DelegatingHttpCall extends HttpResponse {
    public final ClientCallImpl call;
    /**
     * Returned by getContent in place of the delegate's body.
     */
    public final s_2 content;
    public final HttpResponse delegate;

    public final CoroutineContext context;

    public DelegatingHttpCall(ClientCallImpl call, s_2 content, HttpResponse delegate) {
        this.call = call;
        this.content = content;
        this.delegate = delegate;
        // Read from the delegate once here and kept, so getCoroutineContext does not see any later
        // change in the delegate.
        this.context = delegate.getCoroutineContext();
    }

    @Override
    public final Headers getHeaders() {
        return this.delegate.getHeaders();
    }

    @Override
    public final HttpClientCall getCall() {
        // Returns the call passed in, not the delegate's call.
        return call;
    }

    @Override
    public final ByteReadChannel getContent() {
        return this.content;
    }

    @Override
    public final GMTDate getRequestTime() {
        return this.delegate.getRequestTime();
    }

    @Override
    public final GMTDate getResponseTime() {
        return this.delegate.getResponseTime();
    }

    @Override
    public final HttpStatusCode getStatus() {
        return this.delegate.getStatus();
    }

    @Override
    public final HttpProtocolVersion getVersion() {
        return this.delegate.getVersion();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
