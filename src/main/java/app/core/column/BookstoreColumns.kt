/*
 * Looks up a bookstore column by its type.
 */
package app.core.column

import com.lanlatra.novel.sharebean.BookStoreColumn

object BookstoreColumns {

    /**
     * Returns the first match in list order, or null when nothing matches or the list is empty.
     */
    fun findColumn(columns: List<BookStoreColumn.Item>, type: Int): BookStoreColumn.Item? =
        columns.firstOrNull { it.type == type }
}
