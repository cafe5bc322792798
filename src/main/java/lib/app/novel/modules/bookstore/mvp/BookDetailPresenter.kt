/*
 * Every call issues its own request through Api and reports to the attached view. The view is cast
 * per callback to IBookDetailView or BookDetailView, so a view implementing only one of them gets
 * only those callbacks. loadBookDetail remembers the id that downloadBook reuses, and
 * refreshContent waits for both the detail and the recommendations.
 */
package lib.app.novel.modules.bookstore.mvp

import app.novel.basic.network.Api
import app.novel.module.bookstore.detail.contract.IBookDetailView
import com.google.gson.reflect.TypeToken
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.Observable
import lib.app.base.mvp.ViewPresenter

/**
 * The book detail's loads: the detail (for the screen), the author's other books, the
 * recommendations and the comment count (for the detail page), and the book to download.
 */
interface BookDetailPresenter {
    fun loadBookDetail(bookId: Long, chapterId: Long?, fromSource: String?, force: Boolean)
    fun downloadBook()
    fun loadAuthorNovels(author: String?)
    fun refreshContent(idStr: String, timestamp: Long)
}

interface BookDetailView {
    fun setCommentCount(count: Int)
    fun onAuthorCommentsLoaded(authorComments: List<Any>)
    fun setRecommendNovels(novels: List<SimpleNovelBean>)
    fun stopAnimation()
}

class BookDetailPresenterImpl : ViewPresenter, BookDetailPresenter {

    /**
     * Untyped; each result casts it to the interface it needs, and after detach every result is
     * dropped.
     */
    private var view: Any? = null
    /**
     * Zero until loadBookDetail runs, so a downloadBook before that asks for id 0.
     */
    private var bookId = 0L

    override fun attachView(view: Any) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    private fun detail(id: Any): Observable<NovelDetail> =
        Api.get<NovelDetail>("api/book/detail", NovelDetail::class.java, "id" to id).map { it.applyMyComment() }

    override fun loadBookDetail(bookId: Long, chapterId: Long?, fromSource: String?, force: Boolean) {
        this.bookId = bookId
        detail(bookId).subscribe({ (view as? IBookDetailView)?.showNovelDetail(it) }, { (view as? IBookDetailView)?.onLoadError(it, null) })
    }

    override fun downloadBook() {
        detail(bookId).subscribe({ (view as? IBookDetailView)?.onCollBookLoaded(it.collBook) }, { (view as? IBookDetailView)?.onLoadError(it, null) })
    }

    override fun loadAuthorNovels(author: String?) {
        // A failure gives the view an empty list, so the view cannot tell an error from an author
        // with no other books.
        Api.get<List<SimpleNovelBean>>("api/author/books", novelsType, "author" to author)
            .subscribe({ (view as? BookDetailView)?.onAuthorCommentsLoaded(it) }, { (view as? BookDetailView)?.onAuthorCommentsLoaded(emptyList()) })
    }

    /**
     * The comment count and the recommendations of the content version asked for (timestamp); the refresh animation
     * stops either way.
     */
    override fun refreshContent(idStr: String, timestamp: Long) {
        val recommend = Api.get<List<SimpleNovelBean>>("api/book/recommend", novelsType, "id" to idStr, "version" to timestamp)
        // zip emits only when both requests succeed. If either fails, the view only stops its
        // animation and keeps its old count and recommendations.
        Observable.zip(detail(idStr), recommend, { detail, novels -> detail to novels }).subscribe({ (detail, novels) ->
            (view as? BookDetailView)?.run {
                setCommentCount(detail.commentCount)
                setRecommendNovels(novels)
                stopAnimation()
            }
        }, { (view as? BookDetailView)?.stopAnimation() })
    }

    /**
     * A TypeToken keeps the element type that a plain class literal would erase. It is set at
     * construction, before any load can run.
     */
    private val novelsType = object : TypeToken<List<SimpleNovelBean>>() {}.type
}
