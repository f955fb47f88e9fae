package app.language2

import language.LanguageOption
import ui.UiAction
import java.io.File

/** Reloads the maths languages. */
class ReloadAction : UiAction

/** Picks the maths language with [code]. */
class SelectLanguageAction(@JvmField val code: String) : UiAction

/** Uploads the cropped image [file] for recognition in the maths language [name] (its code). */
class UploadImageAction(@JvmField val file: File, @JvmField val name: String) : UiAction

/** State of the maths language screen: remaining scans, the chosen language and all options. */
data class LanguageScreenState(
    @JvmField val counter: Int,
    @JvmField val name: String,
    @JvmField val code: String,
    @JvmField val list: List<LanguageOption>
)
