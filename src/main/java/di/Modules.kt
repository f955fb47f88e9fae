package di

import ads.interstitial.InterstitialAdManager
import ads.preferences.AdConfigStore
import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import ads.AdViewModel
import com.example.aiquestion.data.dataBaseRoom.AppDatabase
import viewmodel.BookmarkViewModel
import app.ads.AppOpenManager
import app.remoteconfig.RemoteConfigRepository
import app.splash.SplashViewModel
import com.example.aiquestion.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import common.NetworkChecker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import prefs.PreferenceStorage
import remoteconfig.RemoteConfigWrapper

/**
 * The app's Koin modules, loaded at start (CallbackDispatcher kind 1). The start-up module holds
 * what the launch resolves: the two prefs stores, connectivity, remote config and the splash ads.
 */
val startupModule: Module = module {
    // Two prefs files: the app's own state and the remote-config mirror.
    single { PreferenceStorage(androidContext().getSharedPreferences("MySharedPrefAiTutor", Context.MODE_PRIVATE)) }
    // AdConfigStore gets its own prefs file, so the remote-config mirror never shares keys with
    // the app's own state.
    single { AdConfigStore(androidContext(), androidContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)) }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    // Built on the ConnectivityManager single above, resolved by type.
    single { NetworkChecker(get()) }
    single {
        // The default FirebaseRemoteConfig instance; the single keeps the settings below to one
        // call.
        val service = FirebaseRemoteConfig.getInstance()
        // Fetch times out after 10 seconds; a minimum interval of 0 lets every fetch reach the server.
        service.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(10L)
                .setMinimumFetchIntervalInSeconds(0L)
                .build()
        )
        // The bundled defaults answer every read until fetched values are activated, so keys read
        // at launch are never missing.
        service.setDefaultsAsync(R.xml.default_remote_config)
        service
    }
    single { RemoteConfigWrapper(get()) }
    // Resolves its three arguments by type from the singles above.
    single { RemoteConfigRepository(get(), get(), get()) }
    single { AppOpenManager(androidContext(), get(), get(), get()) }
    single { InterstitialAdManager(androidContext(), get(), get(), get()) }
    // viewModel gives each owner its own instance, unlike single.
    viewModel { SplashViewModel(get(), get(), get()) }
}

/** The bookmarks database (one file, "bookmark_database") and the view models the main screen's tabs resolve. */
val dataModule: Module = module {
    // Room builder run once; every DAO and view model shares this one database.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "bookmark_database").build() }
    // The DAO comes from the single database, never from a second builder.
    single { get<AppDatabase>().bookmarkDao() }
    viewModel { BookmarkViewModel() }
    viewModel { AdViewModel(get()) }
}

val appModules: List<Module> = listOf(startupModule, dataModule, app.dalbetra.dalbeTraModule, app.language.languageModule)
