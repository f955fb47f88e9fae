/*
 * Builds one dependency per instance, chosen by the index given at construction, each time the
 * object is invoked with a scope and params. Most branches treat the first argument as a Koin
 * Scope and pull their own dependencies from it by type, so each type asked for must be resolvable
 * there or the lookup fails. Chains run through those lookups: the database yields the bookmark
 * DAO, the stored preferences feed PreferenceStorage and AdConfigStore, and the HTTP client feeds
 * Retrofit, then ApiInterface, ApiResponseHandler and ApiClient. A few branches cast the first
 * argument to Boolean, CoroutineContext or Int instead, so a wrong argument type ends in a
 * ClassCastException.
 */
package app.di

import apikey.ApiKeyProvider
import session.SessionStore
import app.inapp.AppModules
import app.gemini.GenerativeContentRepository
import config.ConfigLoader
import question.QuestionRepository
import chat.ChatRepository
import api.ApiInterface
import network.ApiResponseHandler
import app.ocr.ThemeRepository
import client.ApiClient
import lesson.LessonRepository
import app.language2.LessonViewModel
import remoteconfig.RemoteConfigWrapper
import fetcher.RemoteConfigFetcher
import app.remoteconfig.RemoteConfigRepository
import ads.preferences.AdConfigStore
import logging.OcrLanguageRepository
import common.NetworkChecker
import common.PreferenceStorage
import connectivity.ConnectivityChecker
import providers.ProviderFactory
import com.example.aiquestion.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.GsonBuilder
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.room.Room
import com.example.aiquestion.data.dataBaseRoom.AppDatabase
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.coroutines.CoroutineContext

// Dependency definitions; index selects which one is built.
class DefinitionBlock(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * The index is fixed per instance, so every call on one instance runs the same branch; params
     * is read only by branches 18 and 19.
     */
    override fun invoke(scope: Any?, params: Any?): Any? = when (index) {
        0 -> SessionStore()
        1 -> {
            val store = (scope as Scope).get<ApiKeyProvider>()
            val generator = scope.get<AdConfigStore>()
            // The ApiKeyProvider, AdConfigStore and SessionStore are each fetched from the scope
            // before the repository is built.
            GenerativeContentRepository(store, generator, scope.get<SessionStore>())
        }

        2 -> ChatRepository((scope as Scope).get<GenerativeContentRepository>())
        3 -> QuestionRepository((scope as Scope).get<ConfigLoader>(), scope.get<PreferenceStorage>())
        4 -> Room.databaseBuilder(
                (scope as Scope).androidContext(),
                AppDatabase::class.java,
                "bookmark_database"
            ).build()

        5 -> (scope as Scope).get<AppDatabase>().bookmarkDao()
        // Branches 6 and 7 open two different private preference files; branches 8 and 9 ask for
        // SharedPreferences by type alone.
        6 -> (scope as Scope).androidContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        7 -> (scope as Scope).androidContext().getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)
        8 -> PreferenceStorage((scope as Scope).get<SharedPreferences>())
        9 -> {
            val scope1 = scope as Scope
            AdConfigStore(scope1.get<Context>(), scope1.get<SharedPreferences>())
        }

        // The string is the system service name for connectivity, so the result can be cast to
        // ConnectivityManager.
        10 -> (scope as Scope).androidContext().getSystemService("connectivity") as ConnectivityManager
        11 -> ConnectivityChecker((scope as Scope).get<ConnectivityManager>())
        12 -> {
            // Both setters run asynchronously, so the instance is returned before its settings and
            // defaults may have been applied.
            val service = Firebase.remoteConfig
            service.setConfigSettingsAsync(remoteConfigSettings(AppModules(5)))
            service.setDefaultsAsync(R.xml.default_remote_config)
            service
        }

        13 -> {
            val fetcher = RemoteConfigFetcher(0)
            val default = Dispatchers.Default
            val main = Dispatchers.Main
            val io = Dispatchers.IO
            fetcher
        }
        14 -> RemoteConfigWrapper((scope as Scope).get<FirebaseRemoteConfig>())
        15 -> RemoteConfigRepository(
                (scope as Scope).get<RemoteConfigWrapper>(),
                (scope).get<NetworkChecker>(),
                (scope).get<AdConfigStore>(),
            )

        16 -> ProviderFactory()
        // Returns the first argument itself, cast to Boolean.
        17 -> scope as Boolean
        // Adding the element replaces any element already in the context with the same key, so the
        // element in params takes precedence.
        18 -> (scope as CoroutineContext).plus(params as CoroutineContext.Element)
        19 -> (scope as CoroutineContext).plus(params as CoroutineContext.Element)
        20 -> listOf("IR")
        // Level BODY logs the headers and bodies of both requests and responses.
        21 -> OkHttpClient.Builder().addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            ).build()

        22 -> {
            val builder = Retrofit.Builder().baseUrl("https://api.country.is").client((scope as Scope).get<OkHttpClient>())
            // The Gson converter turns JSON response bodies into the return types declared on
            // ApiInterface.
            builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            builder.build()
        }

        23 -> (scope as Scope).get<Retrofit>().create(ApiInterface::class.java)
        24 -> ApiResponseHandler((scope as Scope).androidContext(), (scope).get<ApiInterface>())
        // The second argument's type comes from ApiClient's constructor, and the scope is asked
        // for that type.
        25 -> ApiClient((scope as Scope).get<ApiResponseHandler>(), (scope).get())
        26 -> ThemeRepository()
        27 -> {
            (scope as Scope).get<ThemeRepository>()
            LessonRepository()
        }
        28 -> LessonViewModel(
                (scope as Scope).get<LessonRepository>(),
                scope.get<OcrLanguageRepository>(),
                scope.get<AdConfigStore>()
            )
        else -> (scope as Int) + 1
    }
}
