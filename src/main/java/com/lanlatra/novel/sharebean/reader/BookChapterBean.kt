package com.lanlatra.novel.sharebean.reader

/**
 * A chapter of a book (its text comes separately).
 */
class BookChapterBean(val id: Long = 0, val bookId: Long = 0, val index: Int = 0, val title: String? = null)
