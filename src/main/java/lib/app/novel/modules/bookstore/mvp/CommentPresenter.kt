/*
 * Each action is one Api request whose outcome goes to the attached CommentView, except
 * likeComment, which answers its own callback. loadComments remembers how to reload the first
 * page, and a successful reply replays it.
 */
package lib.app.novel.modules.bookstore.mvp

import android.view.View
import app.novel.basic.network.Api
import com.lanlatra.novel.sharebean.BookComment
import lib.app.base.mvp.MvpPresenter

/**
 * A book's comments: list, like, delete, reply and publish a review.
 */
interface CommentPresenter {
    fun loadComments(bookId: Long, page: Int, size: Int, sort: String, refresh: Boolean)
    fun likeComment(commentId: Long, like: Int, callback: (success: Boolean) -> Unit)
    fun deleteComment(bookId: Long, commentId: Long)
    fun replyComment(button: View, comment: BookComment, content: String)
    fun publishComment(bookId: Long, content: String, mark: Float)
}

interface CommentView {
    fun onCommentsLoaded(comments: List<BookComment>, hasMore: Boolean) {}
    fun onCommentPosted(success: Boolean) {}
    fun onPublishSuccess() {}
    fun onError(error: Throwable?, tag: Any?) {}
    fun showPublishing(tag: Any?) {}
    fun hidePublishing(tag: Any?) {}
    fun onReplySent(comment: BookComment) {}
}

/**
 * A page of comments.
 */
class CommentPage(val list: List<BookComment> = emptyList(), val total: Int = 0, val hasMore: Boolean = false)

class CommentPresenterImpl : MvpPresenter<CommentView>(CommentView::class.java), CommentPresenter {

    /**
     * Set by every loadComments and null until then, so a reply sent before any load refreshes
     * nothing.
     */
    private var reloadComments: (() -> Unit)? = null

    override fun loadComments(bookId: Long, page: Int, size: Int, sort: String, refresh: Boolean) {
        // Captures the book, size and sort but fixes the page at 1. After a reply the list
        // therefore restarts from the first page of the last loaded book, whatever page was
        // fetched last.
        reloadComments = { loadComments(bookId, 1, size, sort, true) }
        Api.get<CommentPage>("api/comments", CommentPage::class.java, "bookId" to bookId, "page" to page, "size" to size, "sort" to sort)
            .subscribe({ view?.onCommentsLoaded(it.list, it.hasMore) }, { view?.onError(it, null) })
    }

    override fun likeComment(commentId: Long, like: Int, callback: (success: Boolean) -> Unit) {
        // The result goes to callback even after detach, because the view is not involved.
        Api.post<Any>("api/comment/like", Any::class.java, "commentId" to commentId, "like" to like)
            .subscribe({ callback(true) }, { callback(false) })
    }

    override fun deleteComment(bookId: Long, commentId: Long) {
        // Both outcomes arrive as onCommentPosted, and only the flag tells them apart.
        Api.post<Any>("api/comment/delete", Any::class.java, "commentId" to commentId)
            .subscribe({ view?.onCommentPosted(true) }, { view?.onCommentPosted(false) })
    }

    /**
     * The send button is off while the reply goes; the comments are loaded again from the first
     * page after it.
     */
    override fun replyComment(button: View, comment: BookComment, content: String) {
        // The button stays disabled until the request ends, so repeated taps cannot send the reply
        // twice; both branches enable it again.
        button.isEnabled = false
        Api.post<Any>("api/comment/reply", Any::class.java, "commentId" to comment.id, "content" to content).subscribe({
            button.isEnabled = true
            view?.onReplySent(comment)
            reloadComments?.invoke()
        }, {
            button.isEnabled = true
            // The comment is the error tag, so the view can tell a failed reply from other errors,
            // which pass null.
            view?.onError(it, comment)
        })
    }

    override fun publishComment(bookId: Long, content: String, mark: Float) {
        // The indicator is shown before the request and hidden before either outcome is reported,
        // so the view can close its progress first.
        view?.showPublishing(null)
        Api.post<Any>("api/comment/publish", Any::class.java, "bookId" to bookId, "content" to content, "mark" to mark).subscribe({
            view?.hidePublishing(null)
            view?.onPublishSuccess()
        }, {
            view?.hidePublishing(null)
            view?.onError(it, null)
        })
    }
}
