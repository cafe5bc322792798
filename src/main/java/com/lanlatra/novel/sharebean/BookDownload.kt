package com.lanlatra.novel.sharebean

/**
 * A book being downloaded: chapters current (0-based, done so far) up to end.
 */
class BookDownload(val bookId: String, var current: Int, val end: Int)
