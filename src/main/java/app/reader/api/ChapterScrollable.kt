/*
 * Lets a caller move any chapter list to a chapter without knowing its type.
 */
package app.reader.api

/**
 * A chapter list that can be moved to a chapter (natural-order position).
 */
interface ChapterScrollable {
    fun scrollToChapter(position: Int)
}
