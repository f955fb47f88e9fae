package app.bookmark

/** What a bookmark row's icon hands its Bookmark to (BookmarkCallback kind 0). */
typealias BookmarkSource = (Any?) -> Any
