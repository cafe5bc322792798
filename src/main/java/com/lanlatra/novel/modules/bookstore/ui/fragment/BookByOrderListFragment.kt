/*
 * Shows a paged grid of novels for one bookstore column item, and keeps it in step with
 * pull-to-refresh, load-more and reading-preference changes. initView wires the adapter, the
 * status layout and the listeners. Every load then goes through loadNovels, which picks the page
 * and the presenter call, and the presenter answers through onNovelPage. The shared refreshing
 * flag tells onNovelPage whether an answer replaces the list or appends to it, and page holds the
 * next page to request. A ReadingPref change stores its index in prefIndex, resolves the column
 * item again and reloads from page 1.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.adapter.spanSizeLookup
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.adapter.BookPotentialNewRvAdapter
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookStoreColumn
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import ext.app.base.global.Global
import ext.app.base.global.observeGlobal
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import ext.app.base.util.findItem
import com.lanlatra.basic.util.lazyInit
import lib.app.basic.util.ToastUtils
import ext.app.novel.bookstore.mvp.book.BookListPresenter
import ext.app.novel.bookstore.mvp.book.BookListView
import ext.app.novel.bookstore.mvp.book.BookPresenter
import lib.views.binding.fragment.bindView

@PresenterBinding(BookPresenter::class)
class BookByOrderListFragment: BaseFragment(R.layout.fragment_book_by_order_list), BookListView {

    private val recyclerView by bindView<RecyclerView>(R.id.rv)

    private val adapter = BookPotentialNewRvAdapter()

    private val refreshLayout by bindView<SwipeRefreshLayout>(R.id.srl)

    private val presenter: BookListPresenter by lazyPresenter(this)

    private lateinit var statusLayout: StatusLayout


    /**
     * Set by loadNovels before each request and read by onNovelPage to choose between replacing
     * and appending.
     */
    private var refreshing = false

    /**
     * Stays -1 until a ReadingPref change arrives; from then on columnOf uses this value instead
     * of reading the global preference.
     */
    private var prefIndex = -1

    override fun initView() {
        isNewNovel = arguments?.getBoolean("is_new_novel",false) ?: false
        // Resolved from the column chosen by columnOf and the index argument; its key drives
        // name-based loads.
        currentItem = BookStoreColumn.ofIndex(columnOf()).findItem(indexArg)
        recyclerView.adapter = adapter
        (recyclerView.layoutManager as GridLayoutManager).apply {
            spanSizeLookup = adapter.spanSizeLookup(spanCount)
        }
        statusLayout = StatusLayout.wrap(refreshLayout)
        statusLayout.setRetryOnClickListener {
            loadNovels(false)
        }
        adapter.loadMoreHelper().bind(refreshLayout)
        refreshLayout.setColorSchemeResources(R.color.colorMainForeground, R.color.colorMainForegroundDark)
        refreshLayout.setOnRefreshListener {
            loadNovels(true)
        }
        adapter.setOnLoadMoreListener {
            loadNovels(false)
        }
        // The first load is not a refresh, so it asks for page (still 1) and appends; onNovelPage
        // then moves page to 2.
        loadNovels(false)
        observeGlobal(this, ReadingPref::class.java, Global.OnGlobalChangedListener<ReadingPref> { pref, _ ->
                prefIndex = pref?.currIndex ?: 1

                currentItem = BookStoreColumn.ofIndex(columnOf()).findItem(indexArg)
                loadNovels(true)
        }, false)
    }
    private val indexArg by lazyInit { arguments?.getInt("index", 0) ?: 0 }
    private val genderArg by lazyInit { arguments?.getInt("gender", 0) ?: 0 }

    /** 有性别参数时优先使用，否则取阅读偏好 */
    private fun columnOf(): Int = if (genderArg != 0) genderArg else {
        if (prefIndex == -1) {
            Global.getInstance().get(ReadingPref::class.java)?.currIndex ?: 1
        } else {
            prefIndex
        }
    }
    private var isNewNovel:Boolean = false
    private var currentItem:BookStoreColumn.Item? = null
    private var page: Int = 1

    private fun loadNovels(refresh: Boolean) {
        refreshing = refresh
        // A refresh resets the load-more footer and restarts at page 1; a load-more stops any
        // refresh spinner and reuses the stored page.
        val nextPage = if (refresh) {
            adapter.loadMoreHelper().reset()
            1
        } else {
            refreshLayout.isRefreshing = false
            page
        }
        if (isNewNovel) {
            presenter.loadByColumn(columnOf(), nextPage)
        } else {
            // Uses an empty key when no column item was found for the index.
            presenter.loadByName(currentItem?.key() ?: "", nextPage)
        }
    }

    override fun onNovelPage(list: List<SimpleNovelBean>?, success: Boolean, isEndPage: Boolean) {
        // A failed load goes to the failure branch.
        if (success) {
            statusLayout.showContent()
            list!!
            if (refreshing) {
                refreshLayout.isRefreshing = false
                adapter.replaceAll(list)
                // Page 1 was just loaded, so the next request is page 2.
                page = 2
            } else {
                adapter.addAll(list)
                page++
            }
            // An empty page or the end flag stops load-more; for example, a refresh that returns 0
            // items sets noMore, and the empty view follows below.
            if (list.isEmpty() || isEndPage) {
                adapter.loadMoreHelper().noMore()
            } else {
                adapter.loadMoreHelper().hasMore()
            }
            if (adapter.isEmpty()) {
                statusLayout.showEmpty()
            }
        } else {
            // With nothing shown, the full error view with retry appears; otherwise the list
            // stays, and only the refresh or the load-more reports the failure.
            if (adapter.isEmpty()) {
                statusLayout.showError()
            } else {
                if (refreshing) {
                    refreshLayout.isRefreshing = false
                    ToastUtils.showText(context, "刷新失败")
                } else {
                    adapter.loadMoreHelper().loadFailed()
                }
            }
        }
    }
}
