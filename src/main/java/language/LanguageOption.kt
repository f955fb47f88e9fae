package language

/** A maths-language choice of the home tab's popup: its name, code and whether it is selected. */
data class LanguageOption(@JvmField val name: String, @JvmField val code: String, @JvmField val selected: Boolean)
