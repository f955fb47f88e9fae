package logging

import app.language.LanguageCatalog
import language.LanguageOption
import prefs.PreferenceStorage

/**
 * The maths (OCR) language of the home tab: the catalogue's options with the chosen one marked.
 * select() picks a language for this session; save() stores it for the next start.
 */
class OcrLanguageRepository(private val catalog: LanguageCatalog, private val preferences: PreferenceStorage) {

    /**
     * Read once at construction; later edits to the stored key are not seen until a new instance.
     */
    private var currentCode: String =
        preferences.sharedPreferences.getString(KEY_OCR_LANGUAGE, null) ?: DEFAULT_CODE

    /** The chosen option; English when the stored code is not in the catalogue. */
    fun currentLanguage(): LanguageOption =
        catalog.languages.firstOrNull { it.code == currentCode }?.copy(selected = true)
            ?: catalog.languages.first { it.code == DEFAULT_CODE }.copy(selected = true)

    /** All options, the one with [code] marked. */
    fun languages(code: String): List<LanguageOption> =
        catalog.languages.map { it.copy(selected = it.code == code) }

    /** Makes [code] the current language and returns the options with it marked. */
    fun select(code: String): List<LanguageOption> {
        // Held in memory only; save() must follow for the choice to outlive the session.
        currentCode = code
        return languages(code)
    }

    fun save() {
        // apply() writes asynchronously; the current code is stored, not the one last passed to
        // languages().
        preferences.sharedPreferences.edit().putString(KEY_OCR_LANGUAGE, currentCode).apply()
    }

    companion object {
        private const val KEY_OCR_LANGUAGE = "ocr_language_code"
        private const val DEFAULT_CODE = "en"
    }
}
