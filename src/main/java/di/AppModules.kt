/*
 * Groups Koin definitions into five modules and one aggregate that includes them all, so startup
 * can register everything through allModules.
 */
package di

import app.ads.AppOpenManager
import declarations.ModuleDeclarations
import definitions.DefinitionBlockB
import factories.DefinitionBlockA
import app.ui.base.PrimaryBaseHelper
import app.ui.base.SecondaryBaseHelper
import ads.interstitial.InterstitialAdManager
import model.ModelRepository
import org.koin.dsl.module

object AppModules {

    val modelModule = module {
        // Each single definition gives one shared instance per Koin container, built by the given
        // definition object.
        single<AppOpenManager>(definition = DefinitionBlockB(7))
        single<ModelRepository>(definition = DefinitionBlockB(8))
    }

    val viewModelModule = module {
        single<InterstitialAdManager>(definition = DefinitionBlockA(5))
    }

    val billingModule = module(moduleDeclaration = ModuleDeclarations(15))

    val adModule = module(moduleDeclaration = ModuleDeclarations(16))

    val chatModule = module {
        single<PrimaryBaseHelper>(definition = DefinitionBlockA(6))
        single<SecondaryBaseHelper>(definition = DefinitionBlockA(7))
    }

    /**
     * Including the modules, not redeclaring them, keeps each group usable on its own.
     */
    val allModules = module {
        includes(modelModule, viewModelModule, billingModule, adModule, chatModule)
    }
}
