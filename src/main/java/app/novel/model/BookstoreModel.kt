/*
 * Loads the bookstore home through Api. The home and heat-tag loads each fetch the column list
 * alongside and store it with BookStoreColumn.update before handing on their own result, so the
 * columns are current whenever those results arrive.
 */
package app.novel.model

import app.novel.basic.network.Api
import com.google.gson.reflect.TypeToken
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.BookStoreColumn
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * The store home's data: the columns, the home lists and the pages of books below them.
 */
class BookstoreModel {

    fun loadBookstore(column: Int, observer: Observer<BookstoreBean>) {
        val home = Api.get<BookstoreBean>("api/bookstore", BookstoreBean::class.java, "column" to column)
        // zip waits for both requests. If either fails, the observer gets onError and the columns
        // are not updated.
        Observable.zip(columns(), home, { items, bean -> BookStoreColumn.update(items); bean }).subscribe(observer)
    }

    /**
     * The heat tags (an empty list on failure), once the columns are known.
     */
    fun loadHeatTags(callback: (List<IndexBookStoreHeatTag>) -> Unit) {
        val tags = Api.get<List<IndexBookStoreHeatTag>>("api/heat_tags", object : TypeToken<List<IndexBookStoreHeatTag>>() {}.type)
        // A failure of either request, the columns included, gives the callback an empty list.
        Observable.zip(columns(), tags, { items, list -> BookStoreColumn.update(items); list })
            .subscribe({ callback(it) }, { callback(emptyList()) })
    }

    private fun columns() = Api.get<Map<String, List<BookStoreColumn.Item>>>(
        "api/columns", object : TypeToken<Map<String, List<BookStoreColumn.Item>>>() {}.type
    )

    fun loadNovelPage(page: Int, size: Int, onError: (Throwable) -> Unit, callback: (items: List<Any>?, hasMore: Boolean) -> Unit) {
        // list may be null when the page carries none.
        Api.get<NovelPage>("api/novels", NovelPage::class.java, "page" to page, "size" to size)
            .subscribe({ callback(it.list, it.hasMore) }, onError)
    }
}
