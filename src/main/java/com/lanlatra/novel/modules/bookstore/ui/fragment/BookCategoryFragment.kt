/*
 * Lists the novels of one category in pages of 30, with load-more and a status view that can
 * retry. The category id and order come from the arguments set by createWithArgs or from
 * setCategoryId and setOrder, and loadNovels sends them to the presenter with the page. Results
 * arrive in onStaticPageNovels. It uses the refreshing flag set by loadNovels to replace or
 * append, and it judges from the page size and total whether more pages remain. initView only
 * wires views and listeners and sends no request itself.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.adapter.BookCategoryContentRvAdapter
import com.lanlatra.novel.modules.bookstore.bean.StaticPageNovelResult
import com.lanlatra.novel.modules_bookstore.R
import ext.app.novel.bookstore.mvp.book.BookListView
import ext.app.novel.bookstore.mvp.book.BookPresenter
import app.logging.Logger
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.basic.util.ToastUtils
import lib.views.binding.fragment.bindView

/**
 * 分类Fragment(加载内容)
 **/
@PresenterBinding(BookPresenter::class)
class BookCategoryFragment : BaseFragment(R.layout.fragment_book_category), BookListView {

    companion object {

        fun create(): BookCategoryFragment {
            return BookCategoryFragment()
        }

        /**
         * Stores the id as a Long under category_id; initView reads it back and narrows it to Int.
         */
        fun createWithArgs(categoryId: Long, order: String?): BookCategoryFragment {
            val bookCategoryFragment = BookCategoryFragment()
            val args = Bundle()
            args.putLong("category_id", categoryId)
            args.putString("order", order)
            bookCategoryFragment.arguments = args
            return bookCategoryFragment
        }
    }

    private val tag = "BookCategoryFragment"

    private val presenter: BookPresenter by lazyPresenter(this)

    private val refreshLayout by bindView<SwipeRefreshLayout>(R.id.srl)

    private lateinit var statusLayout: StatusLayout

    private val categoryRecycler by bindView<RecyclerView>(R.id.rv_category)
    private val contentAdapter = BookCategoryContentRvAdapter()

    private var categoryId:Int = 0
    private var order: String? = null
    private var page = 1
    private var refreshing = false

    override fun initView() {
        // A fragment made by createWithArgs starts on its category and order.
        arguments?.let {
            categoryId = it.getLong("category_id").toInt()
            order = it.getString("order")
        }
        categoryRecycler.adapter = contentAdapter
        statusLayout = StatusLayout.wrap(refreshLayout)
        // Turns off the pull gesture; the retry button below still reloads from page 1 through
        // loadNovels(true).
        refreshLayout.isEnabled = false
        statusLayout.setRetryOnClickListener {
            loadNovels(true)
        }
        contentAdapter.loadMoreHelper().bind(refreshLayout)
        refreshLayout.setColorSchemeResources(R.color.colorMainForeground,R.color.colorMainForegroundDark)
        refreshLayout.setOnRefreshListener {
            loadNovels(true)
        }
        contentAdapter.setOnLoadMoreListener {
            Logger.log(tag,"onLoadMoreListener")
            loadNovels(false)
        }
    }

    override fun onStaticPageNovels(result: StaticPageNovelResult?,success: Boolean) {
        if (success) {
            statusLayout.showContent()
            val novels = result?.novels ?: ArrayList()
            // More pages are assumed only when a full page of 30 came back and total is not below
            // 30; for example, 30 novels with total 120 keep loading, while 12 novels, or none,
            // mark the bottom.
            val isBottom = if (novels.isNotEmpty() && novels.size >= 30) {
                result?.total!! < 30
            } else true
            if (refreshing) {
                refreshLayout.isRefreshing = false
                contentAdapter.replaceAll(novels)
                // page is reset to 1 here and, when not at the bottom, advanced to 2 below, so it
                // ends as the next page to request.
                page = 1
            } else {
                contentAdapter.addAll(novels)
            }
            // At the bottom, an empty adapter shows the empty view and a filled one shows no more;
            // page is left unchanged either way.
            if (isBottom) {
                if (contentAdapter.isEmpty()) {
                    statusLayout.showEmpty()
                } else {
                    contentAdapter.loadMoreHelper().noMore()
                }
            } else {
                page++
                contentAdapter.loadMoreHelper().hasMore()
            }
            Logger.log(tag, "mpage:$page")
            Logger.log(tag, "mRefresh:$refreshing")
            Logger.log(tag, "isBottom:$isBottom")
        } else {
            // With nothing shown, the full error view with retry appears; otherwise the list
            // stays, and only the refresh or the load-more reports the failure.
            if (contentAdapter.isEmpty()) {
                statusLayout.showError()
            } else {
                if (refreshing) {
                    refreshLayout.isRefreshing = false
                    ToastUtils.showText(context, "刷新失败")
                } else {
                    contentAdapter.loadMoreHelper().loadFailed()
                }
            }
        }
    }

    fun loadNovels(refresh: Boolean) {
        refreshing = refresh
        // A refresh resets the footer, empties the adapter and restarts at page 1; a load-more
        // stops any refresh spinner and requests the stored page.
        val nextPage = if (refresh) {
            contentAdapter.loadMoreHelper().reset()
            contentAdapter.clear()
            1
        } else {
            refreshLayout.isRefreshing = false
            page
        }
        Logger.log(tag,"getNovelByCategory mRefresh:$refreshing")
        Logger.log(tag,"getNovelByCategory page:$nextPage")
        // pageSize 30 matches the full-page threshold checked in onStaticPageNovels.
        presenter.loadNovelsByCategory(categoryId=categoryId ,order = order ,
            page=nextPage  ,pageSize =30)
    }
    /**
     * These setters only change what the next loadNovels requests; neither one starts a load.
     */
    fun setCategoryId(categoryId:Int){
        this.categoryId=categoryId
    }
    fun setOrder(order: String?) {
        this.order = order
    }
}
