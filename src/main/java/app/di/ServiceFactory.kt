/*
 * Acts as a no-argument factory: each instance keeps an integer kind and, when invoked, returns
 * the object for that kind. Kinds 1 to 3 hand back objects held by RetrofitClient or Koin, while
 * kinds 4, 5, 9, 10, 13 and 14 build a new object on each call. Kind 10 builds its Retrofit on the
 * client held in ApiHolder.client, and kind 11 creates the VelnoLixApi service from
 * ApiHolder.retrofit.
 */
package app.di

import com.example.aiquestion.data.apiChatGpt.RetrofitClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ocr.ApiHolder
import ocr.VelnoLixApi
import di.providers.PrefsHolder
import ads.preferences.AdConfigStore
import org.koin.core.context.GlobalContext
import rewarded.RewardedAdManager
import java.util.HashMap
import java.util.concurrent.TimeUnit

// Kinds 0, 6-8, 12 and 15-29 give null: they stand for library internals (serialization
// descriptors, Room/SQLite and Crashlytics internals) or classes nothing in the app reaches.
class ServiceFactory(value: Int) : () -> Any? {
    /**
     * Set once at construction and never changed, so an instance always produces the same kind.
     */
    @JvmField
    val type = value

    override fun invoke(): Any? = when (type) {
        1 -> {
            RetrofitClient.retrofit
        }
        2 -> {
            RetrofitClient.apiService
        }
        3 -> {
            // Kind 3 needs Koin to be started first; otherwise it throws instead of returning
            // null.
            val koin = GlobalContext.getOrNull()
                ?: throw IllegalStateException("KoinApplication has not been started")
            koin.get<AdConfigStore>(AdConfigStore::class, null, null)
        }
        4 -> {
            // Kinds 4 and 5 give the same result, a new PrefsHolder on each call.
            PrefsHolder()
        }
        5 -> {
            PrefsHolder()
        }
        9 -> {
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs the headers and full bodies of every request and response sent
            // through this client.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }
        10 -> {
            Retrofit.Builder()
                // The OCR server's address is a remote setting ("ocr_base_url"), with this host over
                // HTTPS as default.
                .baseUrl(PrefsHolder().remoteConfig().prefs.getString("ocr_base_url", "https://203.0.113.10:5686") ?: "https://203.0.113.10:5686")
                .client(ApiHolder.client.value as OkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        11 -> {
            (ApiHolder.retrofit.value as Retrofit).create(VelnoLixApi::class.java)
        }
        13 -> {
            RewardedAdManager()
        }
        14 -> {
            // Kind 14 yields a new, empty map on each call.
            HashMap<Any?, Any?>()
        }
        else -> null
    }
}
