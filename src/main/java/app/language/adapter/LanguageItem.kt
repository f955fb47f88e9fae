/*
 * Wraps one LanguageData so the adapter can recognise language rows by type.
 */
package app.language.adapter

import app.language.LanguageData

data class LanguageItem(val item: LanguageData)
