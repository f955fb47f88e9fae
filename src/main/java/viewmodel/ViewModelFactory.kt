package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import di.qualifier.DefinitionQualifier
import di.scope.KoinScope
import viewmodel.factory.ProviderFactory
import kotlin.reflect.KClass

object ViewModelFactory {
    @JvmStatic
    fun <T : ViewModel> createViewModel(
        clazz: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        qualifier: DefinitionQualifier? = null,
        scope: KoinScope,
        parameters: (() -> Any?)? = null
    ): T {
        val factory = ProviderFactory(clazz, scope, qualifier, parameters)
        val provider = ViewModelProvider.create(viewModelStore, factory, extras)
        val key = clazz.qualifiedName
        // A qualified view model is stored under the qualifier value, suffixed with the class name when known
        return if (qualifier != null) {
            provider.get(qualifier.value + (if (key != null) "_$key" else ""), clazz)
        } else {
            provider.get(clazz)
        }
    }
}
