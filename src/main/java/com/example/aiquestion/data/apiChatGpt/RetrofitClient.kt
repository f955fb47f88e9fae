/*
 * Process-wide singleton that lazily builds the OkHttp client, the Retrofit instance and the API
 * service. The first read of apiService builds retrofit, which builds client and reads the base
 * URL from remote config a single time. Later changes to that setting are not seen by this
 * instance.
 */
package com.example.aiquestion.data.apiChatGpt

import app.di.ApiKeyInterceptor

import ads.preferences.AdConfigStore
import di.providers.PrefsHolder

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://api.openai.com/"
    /**
     * Synchronized lazy, so the store is created only once even under concurrent first access.
     */
    val remoteConfig: AdConfigStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrefsHolder().remoteConfig() }

    private val client: OkHttpClient by lazy {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY level logs full request and response bodies for every call.
            level = HttpLoggingInterceptor.Level.BODY
        }

        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ApiKeyInterceptor())
            .build()
    }

    val retrofit: Retrofit by lazy {
        // The base URL is a remote setting ("open_ai_base_url"), with the OpenAI host as default.
        Retrofit.Builder()
            .baseUrl(remoteConfig.prefs.getString("open_ai_base_url", BASE_URL) ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val apiService: OpenAIApi by lazy {
        retrofit.create(OpenAIApi::class.java)
    }
}
