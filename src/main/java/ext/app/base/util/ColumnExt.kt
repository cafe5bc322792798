package ext.app.base.util

import com.lanlatra.novel.sharebean.BookStoreColumn

/**
 * The column item with this id, else the one at this position.
 */
fun List<BookStoreColumn.Item>.findItem(index: Int): BookStoreColumn.Item? =
    firstOrNull { it.id == index } ?: getOrNull(index)
