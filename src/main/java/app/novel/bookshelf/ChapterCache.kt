/*
 * Stores each chapter as a text file at book_cache/bookId/chapterId.txt under the app's files
 * directory.
 */
package app.novel.bookshelf

import app.util.getApp
import java.io.File

/**
 * Chapter texts kept on the device: what the downloads write and the reader reads offline.
 */
object ChapterCache {

    fun file(bookId: String, chapterId: Long): File = File(getApp().filesDir, "book_cache/$bookId/$chapterId.txt")

    /**
     * Returns null when the chapter has not been written.
     */
    fun read(bookId: String, chapterId: Long): String? = file(bookId, chapterId).takeIf { it.exists() }?.readText()

    fun write(bookId: String, chapterId: Long, text: String) {
        val file = file(bookId, chapterId)
        // Creates the book's folder first. writeText replaces any earlier copy.
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
