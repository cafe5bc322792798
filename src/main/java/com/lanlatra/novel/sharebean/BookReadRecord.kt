/*
 * Stores one book's last position; chapterPos and time can be updated in place, and the stored
 * CollBookBean lets the book be reopened.
 */
package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * Where a reader stopped in a book: the chapter position and when.
 */
class BookReadRecord(
    val bookId: String = "",
    val bookName: String? = null,
    val cover: String? = null,
    var chapterPos: Int = 0,
    var time: Long = 0,
    val isLocal: Boolean = false,
    val collBook: CollBookBean? = null
) {
    fun toCollBook(): CollBookBean? = collBook
}
