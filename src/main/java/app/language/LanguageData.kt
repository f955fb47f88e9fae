package app.language

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of the app-language list: the locale [code], its flag and its display name. */
data class LanguageData(
    val name: String,
    val code: String,
    @DrawableRes val imageRes: Int,
    @StringRes val title: Int,
    val isSelected: Boolean = false
)
