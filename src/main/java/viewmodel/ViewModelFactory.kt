package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object ViewModelFactory {
    /**
     * Resolves a view model from the Koin scope and keeps it in the given store. The creation
     * extras are taken for the callers' shape; Koin builds the view model from its own
     * definitions.
     */
    @JvmStatic
    fun <T : ViewModel> createViewModel(
        clazz: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: Any? = null,
        qualifier: Qualifier? = null,
        scope: Scope,
        parameters: ParametersDefinition? = null
    ): T {
        // The factory ignores modelClass and resolves clazz from the scope. It runs only when the
        // store lacks the key, so there is one Koin resolution per store and key.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                scope.get<Any>(clazz, qualifier, parameters) as V
        }
        val provider = ViewModelProvider(viewModelStore, factory)
        val key = clazz.qualifiedName
        // A qualified view model is stored under the qualifier value, suffixed with the class name when known
        return if (qualifier != null) {
            // For example, qualifier "main" with class a.B gives the key "main_a.B".
            provider.get(qualifier.value + (if (key != null) "_$key" else ""), clazz.java)
        } else {
            provider.get(clazz.java)
        }
    }

    /**
     * Same as createViewModel, with the same arguments passed through unchanged.
     */
    @JvmStatic
    fun <T : ViewModel> resolve(
        kClass: KClass<T>,
        store: ViewModelStore,
        extras: Any? = null,
        qualifier: Qualifier? = null,
        scope: Scope,
        parameters: ParametersDefinition? = null
    ): T = createViewModel(kClass, store, extras, qualifier, scope, parameters)
}
