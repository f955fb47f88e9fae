package com.example.aiquestion.domain.modal

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved answer. partOfModule names the screen that saved it: "TextGeneratorResult" (generated
 * text) or "Scanner Question" (scanned question and its answer).
 */
@Entity(tableName = "bookmarks")
data class Bookmark(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val question: String,
    val answer: String,
    val partOfModule: String
)
