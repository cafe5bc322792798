/*
 * Each load fires one request through Api and reports to the attached view, or to nothing once the
 * view is detached. Channel and search loads share deliver, ask for PAGE_SIZE books and turn a
 * missing list into an empty one. Category loads use the caller's page size and their own
 * callback.
 */
package ext.app.novel.bookstore.mvp.book

import app.novel.basic.network.Api
import app.novel.model.NovelPage
import com.lanlatra.novel.modules.bookstore.bean.StaticPageNovelResult
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.Observable
import lib.app.base.mvp.MvpPresenter

interface BookListPresenter {
    fun loadByColumn(column: Int, page: Int)
    fun loadByName(key: String, page: Int)
}

/**
 * Told the pages of books: onNovelPage(list, true, isEndPage) for a page, (null, false, false) for
 * a failure.
 */
interface BookListView {
    fun onNovelPage(list: List<SimpleNovelBean>?, success: Boolean, isEndPage: Boolean) {}

    /**
     * A page of a category's books (null and false on failure).
     */
    fun onStaticPageNovels(result: StaticPageNovelResult?, success: Boolean) {}
}

/**
 * Loads pages of books: a channel's newest, those found by a key, or a category's in an order.
 */
class BookPresenter : MvpPresenter<BookListView>(BookListView::class.java), BookListPresenter {

    private fun deliver(request: Observable<NovelPage>) {
        // A missing list still counts as success, so the view gets an empty page together with the
        // server's end flag.
        request.subscribe({ view?.onNovelPage(it.list ?: emptyList(), true, it.end) }, { view?.onNovelPage(null, false, false) })
    }

    override fun loadByColumn(column: Int, page: Int) =
        deliver(Api.get("api/novels/column", NovelPage::class.java, "column" to column, "page" to page, "size" to PAGE_SIZE))

    override fun loadByName(key: String, page: Int) =
        deliver(Api.get("api/novels/search", NovelPage::class.java, "key" to key, "page" to page, "size" to PAGE_SIZE))

    companion object {
        // The page size for column and search loads only.
        const val PAGE_SIZE = 9
    }

    fun loadNovelsByCategory(categoryId: Int, order: String?, page: Int, pageSize: Int) {
        Api.get<StaticPageNovelResult>(
            "api/novels/category", StaticPageNovelResult::class.java,
            "categoryId" to categoryId, "order" to order, "page" to page, "size" to pageSize
        ).subscribe({ view?.onStaticPageNovels(it, true) }, { view?.onStaticPageNovels(null, false) })
    }
}
