/*
 * Keeps the shelf as one JSON list under books in a private preferences file, and each book's read
 * record and reader info under keys built from its id. Every shelf change reads the whole list,
 * edits it and writes it back through saveBooks, which then tells the listeners the new list.
 * Record saves notify nobody. apply writes asynchronously, but reads see the change at once
 * because the preferences object holds it in memory.
 */
package app.novel.bookshelf

import android.content.Context
import app.util.getApp
import com.google.gson.reflect.TypeToken
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import shared.base.json.gson.GsonHelper

/**
 * The bookshelf and the read records, kept on the device; listeners are told the shelf when it
 * changes.
 */
class BookshelfManager private constructor() {

    private val listeners = ArrayList<(List<CollBookBean>) -> Unit>()

    /**
     * Defaults to the application context, and every caller reaches the same file.
     */
    private fun prefs(context: Context = getApp()) = context.getSharedPreferences("bookshelf", Context.MODE_PRIVATE)

    fun getBooks(): List<CollBookBean> =
        prefs().getString("books", null)?.let { GsonHelper.fromJson<List<CollBookBean>>(it, object : TypeToken<List<CollBookBean>>() {}.type) }
            ?: emptyList()

    private fun saveBooks(context: Context, books: List<CollBookBean>) {
        prefs(context).edit().putString("books", GsonHelper.toJson(books)).apply()
        // Listeners run on the caller's thread with the list just written. The copy lets them
        // unregister while being called.
        listeners.toList().forEach { it(books) }
    }

    fun isInBookshelf(bookId: String): Boolean = getBooks().any { it.id == bookId }

    fun addToBookshelf(context: Context, collBook: CollBookBean) {
        // Moves or inserts the book at the front, e.g. shelf [B, A] plus A becomes [A, B]. The id
        // decides what counts as a duplicate.
        saveBooks(context, listOf(collBook) + getBooks().filter { it.id != collBook.id })
    }

    fun removeFromBookshelf(bookId: String) {
        saveBooks(getApp(), getBooks().filter { it.id != bookId })
    }

    /**
     * notifyNow tells the listener the shelf at once.
     */
    fun addBookshelfChangeListener(listener: (List<CollBookBean>) -> Unit, notifyNow: Boolean) {
        listeners.add(listener)
        // The listener is added first, so it also hears later saves. With notifyNow, it gets the
        // current shelf before this returns.
        if (notifyNow) listener(getBooks())
    }

    fun removeBookshelfChangeListener(listener: (List<CollBookBean>) -> Unit) {
        listeners.remove(listener)
    }

    fun getReadRecord(bookId: String): BookReadRecord? =
        prefs().getString("record_$bookId", null)?.let { GsonHelper.fromJson(it, BookReadRecord::class.java) }

    /**
     * The read records, the latest first.
     */
    fun getReadRecords(): List<BookReadRecord> = prefs().all.filterKeys { it.startsWith("record_") }.values
        .map { GsonHelper.fromJson(it as String, BookReadRecord::class.java) }.sortedByDescending { it.time }

    /**
     * The reader keeps where it stopped in the book and what it knows about the reading.
     */
    fun saveReadRecord(record: BookReadRecord, info: ReaderInfo) {
        // Both keys go through one editor, so they are written together.
        prefs().edit().putString("record_${record.bookId}", GsonHelper.toJson(record))
            .putString("reader_info_${record.bookId}", GsonHelper.toJson(info)).apply()
    }

    /**
     * Missing info gives a default ReaderInfo, never null.
     */
    fun getReaderInfo(bookId: String): ReaderInfo =
        prefs().getString("reader_info_$bookId", null)?.let { GsonHelper.fromJson(it, ReaderInfo::class.java) } ?: ReaderInfo()

    companion object {
        // Created on first use. lazy's default mode is synchronized.
        val instance: BookshelfManager by lazy { BookshelfManager() }
    }
}
