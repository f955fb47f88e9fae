package com.example.aiquestion.domain.modal

/** A topic suggestion of the text generator: its title and icon. */
data class SuggestionItem(val text: String, val iconResId: Int)
