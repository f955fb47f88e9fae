/*
 * HTTP client call with nothing of its own beyond binding to the given client.
 */
package net.jalvovia.call;

import calls.HttpClientCall;

import client.HttpClient;

public final class ClientCallImpl extends HttpClientCall {
    public ClientCallImpl(HttpClient engine) {
        super(engine);
    }
}
