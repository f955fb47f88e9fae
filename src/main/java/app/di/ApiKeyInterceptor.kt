/*
 * Adds an Authorization Bearer header, built from a stored API key, to each request that passes
 * through the OkHttp chain.
 */
package app.di

import com.example.aiquestion.data.apiChatGpt.RetrofitClient
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val prefs = RetrofitClient.remoteConfig
        // The key is read again on every request, so a changed preference applies to the next
        // call, and a missing key falls back to the string resource.
        val apiKey = prefs.prefs.getString("open_ai_api_key", prefs.context.getString(2131951947)).toString()
        val newRequest = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $apiKey")
            .build()
        return chain.proceed(newRequest)
    }
}
