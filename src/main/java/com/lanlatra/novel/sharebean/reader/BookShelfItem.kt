package com.lanlatra.novel.sharebean.reader

/**
 * A book on the shelf.
 */
class BookShelfItem(val collBook: CollBookBean)
