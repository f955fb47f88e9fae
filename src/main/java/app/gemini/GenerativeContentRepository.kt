/*
 * Generates content for a prompt: fetches a key, reads the model name from preferences, then
 * delegates to the session store and returns its Result.
 */
package app.gemini

import ads.preferences.AdConfigStore
import android.util.Log
import apikey.ApiKeyProvider
import client.SessionStore

final class GenerativeContentRepository constructor(
    private val apiService: ApiKeyProvider,
    private val preferences: AdConfigStore,
    private val geminiClient: SessionStore
) {
    suspend fun getGenerativeContent(input: String): Result<String> {
        val api = try {
            apiService.getApiKey().key
        } catch (e: Exception) {
            Log.e("GeminiRepositoryImpl_LOG", "getGenerativeContent failure Error: ${e.message}")
            // Key lookup errors come back as a failed Result instead of being thrown.
            return Result.failure(Exception("Failed to get API key Error Message: ${e.message}"))
        }
        // If getString returns null, toString() yields the text "null", so model is never a null
        // reference.
        val model =preferences.prefs.getString("gemini_model","").toString()
        Log.d("GeminiRepositoryImpl_LOG", "getGenerativeContent: model: \n$model")
        Log.d("GeminiRepositoryImpl_LOG", "getGenerativeContent: prompt: \n$input")
        return geminiClient.generateContent(api, input, model)
    }
}
