package app.language

import app.ads.banner.TierNativeAdViewModel
import app.language2.LessonViewModel
import lessons.LessonRepository
import logging.ExceptionLogger
import onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import quiz.QuizViewModel
import rewards.RewardManager

/** View models of the app-language screen, the onboarding pages and their ads, and the maths-language state. */
val languageModule: Module = module {
    viewModel { QuizViewModel(get()) }
    viewModel { OnboardingViewModel() }
    viewModel { RewardManager() }
    viewModel { TierNativeAdViewModel() }
    single { LanguageCatalog() }
    single { ExceptionLogger(get(), get()) }
    factory { LessonRepository() }
    viewModel { LessonViewModel(get(), get(), get()) }
}
