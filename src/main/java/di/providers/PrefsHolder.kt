package di.providers

import org.koin.core.component.KoinComponent

/** The DI component of screens and workers: the app singletons, resolved lazily from Koin. */
class PrefsHolder : KoinComponent
