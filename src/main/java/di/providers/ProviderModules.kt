/*
 * Builds the Koin module list once, when the object is first used. Three modules are filled by
 * ModuleDeclaration with codes 4, 6 and 7, one holds the crash-tracker singleton, and the shared
 * core, data, remote, repository and presentation modules follow.
 */
package di.providers

import app.inapp.ModuleDeclaration
import core.CoreModule
import data.DataModule
import di.core.KoinGlobals
import di.definition.BeanDefinition
import di.definition.DefinitionKind
import di.instance.SingleDefinition
import di.module.KoinModule
import factories.DefinitionBlock
import presentation.PresentationModule
import remote.RemoteModule
import repository.RepositoryModule

object ProviderModules {

    @JvmField
    val modules: List<KoinModule>

    init {
        val firstDeclaration = ModuleDeclaration(4)
        val first = KoinModule()
        firstDeclaration.invoke(first)
        val secondDeclaration = ModuleDeclaration(6)
        val second = KoinModule()
        secondDeclaration.invoke(second)
        val trackerModule = KoinModule()
        // The crash tracker is a singleton of the root scope, created eagerly
        val trackerFactory = SingleDefinition(
            BeanDefinition(
                KoinGlobals.rootQualifier,
                CrashTracker::class,
                DefinitionBlock(16),
                DefinitionKind.Singleton
            )
        )
        // Registering makes the definition resolvable. The eagerFactories entry lists it
        // separately for early creation, and both steps are needed.
        trackerModule.register(trackerFactory)
        trackerModule.eagerFactories.add(trackerFactory)
        val fourth = KoinModule()
        ModuleDeclaration(7).invoke(fourth)
        // The list order differs from the build order above: tracker first, then the modules for
        // codes 6, 4 and 7, then the shared modules.
        modules = listOf(
            trackerModule,
            second,
            first,
            fourth,
            CoreModule.module,
            DataModule.module,
            RemoteModule.module,
            RepositoryModule.module,
            PresentationModule.module
        )
    }
}
