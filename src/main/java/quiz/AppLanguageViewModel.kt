package quiz

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.language.LanguageData
import com.example.aiquestion.R
import prefs.PreferenceStorage
import java.util.Locale

/**
 * The app-language screen's state: the list of languages with the chosen one marked, and the
 * saving of the choice (the app's locale and the first-run language flag).
 */
class AppLanguageViewModel(private val preferenceStorage: PreferenceStorage) : ViewModel() {

    /** The languages the app can be shown in. */
    class LanguageSource {
        /**
         * A new list on every call; callers copy rows with isSelected set, so these entries are
         * never marked.
         */
        fun allLanguages(): List<LanguageData> = listOf(
            LanguageData("English", "en", R.drawable.ic_language_flag, R.string.language_english),
            LanguageData("Arabic", "ar", R.drawable.ic_language_flag, R.string.language_arabic),
            LanguageData("Spanish", "es", R.drawable.ic_language_flag, R.string.language_spanish),
            LanguageData("French", "fr", R.drawable.ic_language_flag, R.string.language_french),
            LanguageData("German", "de", R.drawable.ic_language_flag, R.string.language_german),
            LanguageData("Hindi", "hi", R.drawable.ic_language_flag, R.string.language_hindi),
            LanguageData("Indonesian", "in", R.drawable.ic_language_flag, R.string.language_indonesian),
            LanguageData("Portuguese", "pt", R.drawable.ic_language_flag, R.string.language_portuguese),
            LanguageData("Russian", "ru", R.drawable.ic_language_flag, R.string.language_russian),
            LanguageData("Turkish", "tr", R.drawable.ic_language_flag, R.string.language_turkish),
            LanguageData("Urdu", "ur", R.drawable.ic_language_flag, R.string.language_urdu)
        )
    }

    class LanguageRepository(val source: LanguageSource)

    @JvmField
    val repo = LanguageRepository(LanguageSource())

    /** The list shown; one entry at most is selected. */
    @JvmField
    val languages = MutableLiveData<List<LanguageData>>()

    /** The language the list marks when nothing has been chosen on this screen yet. */
    private var systemLanguage: String = Locale.getDefault().language

    /** The language chosen on this screen, by code; null until a row is tapped. */
    private var selectedCode: String? = null

    /**
     * The same LiveData as languages, not a copy.
     */
    val firstList: MutableLiveData<List<LanguageData>> get() = languages

    /**
     * Changes only the last fallback of applySelectedLanguage; loadLanguages takes its fallback as
     * its own argument.
     */
    fun setSystemLanguage(code: String) {
        systemLanguage = code
    }

    /** Loads the list with the chosen language, else the stored one, else [code] marked. */
    fun loadLanguages(code: String) {
        // A tap on this screen wins over the stored code, which wins over [code]. Example: stored
        // "fr", [code] "en", no tap: French is marked.
        val marked = selectedCode ?: storedLanguage() ?: code
        languages.value = repo.source.allLanguages().map { it.copy(isSelected = it.code == marked) }
    }

    /** Marks the language named [langName] as chosen. */
    fun selectLanguage(langName: String) {
        // Rows are matched by display name, not code; an unknown name leaves the list and the
        // chosen code as they were.
        val language = repo.source.allLanguages().firstOrNull { it.name == langName } ?: return
        selectedCode = language.code
        languages.value = repo.source.allLanguages().map { it.copy(isSelected = it.code == language.code) }
    }

    /**
     * Saves the marked language as the app's language and applies its locale; on the first run it
     * also records that a language has been set. [onApplied] runs afterwards with true.
     */
    fun applySelectedLanguage(onApplied: (Boolean) -> Any?) {
        // The marked row decides; selectedCode and systemLanguage are used only when the list is
        // unloaded or has no marked row.
        val code = languages.value?.firstOrNull { it.isSelected }?.code ?: selectedCode ?: systemLanguage
        preferenceStorage.sharedPreferences.edit().putString(KEY_LANGUAGE, code).apply()
        // Only the step out of FIRST happens here; choosing again in a later state does not move
        // the state further.
        if (!preferenceStorage.getLaunchState().isLanguageSet()) {
            preferenceStorage.updateLaunchState()
        }
        applyLocale(code)
        onApplied(true)
    }

    private fun storedLanguage(): String? = preferenceStorage.sharedPreferences.getString(KEY_LANGUAGE, null)

    private fun applyLocale(code: String) {
        // This sets only the JVM default Locale, not the configuration that resources are read
        // with.
        Locale.setDefault(Locale(code))
    }

    companion object {
        const val KEY_LANGUAGE = "language_code"
    }
}
