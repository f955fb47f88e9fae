/*
 * Retrofit service with one suspend GET on the root path returning Object.
 */
package api;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ApiInterface {
    @GET("/")
    Object fetch(Continuation<Object> continuation);
}
