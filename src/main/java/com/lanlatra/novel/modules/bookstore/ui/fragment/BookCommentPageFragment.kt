package com.lanlatra.novel.modules.bookstore.ui.fragment

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailCommentRvAdapter
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookComment
import com.lanlatra.novel.sharebean.NovelDetail
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.basic.util.ToastUtils
import lib.app.novel.modules.bookstore.mvp.CommentPresenter
import lib.app.novel.modules.bookstore.mvp.CommentPresenterImpl
import lib.app.novel.modules.bookstore.mvp.CommentView
import lib.app.novel.modules.bookstore.util.likeState
import lib.views.binding.fragment.bindView

/**
 * All of a book's comments, newest first, page by page; pull to refresh. A like, delete or reply
 * that went through sets the host's result to RESULT_OK (the list screen's caller refreshes then).
 */
@PresenterBinding(CommentPresenterImpl::class)
class BookCommentPageFragment : BaseFragment(R.layout.fragment_book_comment_page), CommentView {

    private val refreshLayout: SwipeRefreshLayout by bindView(R.id.srl)
    private val recyclerView: RecyclerView by bindView(R.id.rv_comment)
    private val presenter: CommentPresenter by lazyPresenter(this)
    private lateinit var statusLayout: StatusLayout
    private var detail: NovelDetail? = null
    private var page = 1
    private var pendingDelete: BookComment? = null

    private val adapter by lazy {
        BookDetailCommentRvAdapter(detail?.id ?: 0, { comment, block ->
            presenter.likeComment(comment.id, likeState(comment)) {
                block(it, "")
                if (it) changed()
            }
        }, this)
    }

    override fun initView() {
        recyclerView.adapter = adapter
        statusLayout = StatusLayout.wrap(refreshLayout)
        statusLayout.setRetryOnClickListener { onRefresh() }
        adapter.loadMoreHelper().bind(refreshLayout)
        adapter.setOnLoadMoreListener { load() }
        adapter.setOnDeleteListener {
            pendingDelete = it
            presenter.deleteComment(it.bookId, it.id)
        }
        adapter.setOnReplyListener { button, comment, content -> presenter.replyComment(button, comment, content) }
        refreshLayout.setOnRefreshListener { onRefresh() }
        onRefresh()
    }

    fun bindNovelDetail(novelDetail: NovelDetail) {
        val first = detail == null
        detail = novelDetail
        if (first && isViewCreated()) onRefresh()
    }

    fun onRefresh() {
        page = 1
        load()
    }

    private fun load() {
        val bookId = detail?.id ?: return
        presenter.loadComments(bookId, page, PAGE_SIZE, "new", page == 1)
    }

    override fun onCommentsLoaded(comments: List<BookComment>, hasMore: Boolean) {
        if (!isViewCreated()) return
        refreshLayout.isRefreshing = false
        if (page == 1) adapter.setData(comments) else adapter.addAll(comments)
        page++
        if (hasMore) adapter.loadMoreHelper().hasMore() else adapter.loadMoreHelper().noMore()
        if (adapter.isEmpty()) statusLayout.showEmpty() else statusLayout.showContent()
    }

    override fun onCommentPosted(success: Boolean) {
        pendingDelete?.takeIf { success }?.let {
            adapter.removeItem(it)
            changed()
        }
        pendingDelete = null
    }

    /**
     * The presenter loads the first page again next.
     */
    override fun onReplySent(comment: BookComment) {
        page = 1
        changed()
    }

    private fun changed() = activity?.setResult(Activity.RESULT_OK)

    override fun onError(error: Throwable?, tag: Any?) {
        if (!isViewCreated()) return
        refreshLayout.isRefreshing = false
        adapter.loadMoreHelper().loadFailed()
        if (adapter.isEmpty()) statusLayout.showError()
        ToastUtils.showText(context, error?.message)
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
