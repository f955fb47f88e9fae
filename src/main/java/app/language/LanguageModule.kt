package app.language

import app.ads.banner.TierNativeAdViewModel
import app.language2.LessonViewModel
import lessons.LessonRepository
import logging.OcrLanguageRepository
import onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import quiz.AppLanguageViewModel
import rewards.BannerAdViewModel

/** View models of the app-language screen, the onboarding pages and their ads, and the maths-language state. */
val languageModule: Module = module {
    viewModel { AppLanguageViewModel(get()) }
    viewModel { OnboardingViewModel() }
    viewModel { BannerAdViewModel() }
    viewModel { TierNativeAdViewModel() }
    // single keeps one shared instance per Koin container. The factory below builds a new
    // LessonRepository for each injection.
    single { LanguageCatalog() }
    single { OcrLanguageRepository(get(), get()) }
    factory { LessonRepository() }
    // The three get() calls are resolved by constructor parameter type.
    viewModel { LessonViewModel(get(), get(), get()) }
}
