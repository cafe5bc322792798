/*
 * Shows one channel's store home in a three-column grid: placeholder rows first, then the store
 * home from the presenter, then pages of books appended on load-more. The presenter reports
 * through this fragment's ErrorCallback, which stops the swipe spinner. The channel comes from the
 * store fragment registered by prepare, held weakly, and falls back to the type argument.
 */
package cn.a.comic.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bookstore.BookstorePresenter
import app.util.common.ErrorCallback
import com.lanlatra.basic.adapter.spanSizeLookup
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R
import lib.app.basic.util.ToastUtils
import lib.views.binding.fragment.bindView
import java.lang.ref.WeakReference

/**
 * 漫画书城首页: the placeholder books at once, then the server's store home, then pages of books
 * below it.
 */
class IndexComicStoreFragmentChild : BasePager2Fragment(R.layout.fragment_index_comic_store_child), ErrorCallback {

    private val refreshLayout: SwipeRefreshLayout by bindView(R.id.srl)
    private val recyclerView: RecyclerView by bindView(R.id.rv)
    private val adapter = IndexComicStoreHomeAdapter()
    private val presenter = BookstorePresenter(this)
    /**
     * The next book page to request; loadHome resets it to 1 each time the home arrives.
     */
    private var page = 1

    /**
     * The channel whose store home is shown: the store's reading preference, else the type given.
     */
    private val column: Int
        get() = owner?.get()?.readingConfig?.gender ?: arguments?.getInt("type", 1) ?: 1

    override fun initView() {
        // Books take one of the three columns, and every other row spans all three, following the
        // adapter's span sizes.
        recyclerView.layoutManager = GridLayoutManager(context, 3).apply { spanSizeLookup = adapter.spanSizeLookup(3) }
        recyclerView.adapter = adapter
        adapter.loadMoreHelper().bind(refreshLayout)
        adapter.setOnLoadMoreListener { loadMore() }
        refreshLayout.setOnRefreshListener { loadHome() }
        // The placeholder fills the grid at once; loadHome's result later replaces it through
        // setData.
        presenter.loadPlaceholder { adapter.setData(it) }
        loadHome()
    }

    private fun loadHome() {
        presenter.loadBookstore(column) {
            page = 1
            // Reset before the new data arrives so load-more can fire again after an earlier
            // noMore.
            adapter.loadMoreHelper().reset()
            adapter.setData(it)
        }
    }

    private fun loadMore() {
        presenter.loadNovelPage(page, PAGE_SIZE) { list, hasMore ->
            adapter.addAll(list)
            page++
            if (hasMore) adapter.loadMoreHelper().hasMore() else adapter.loadMoreHelper().noMore()
        }
    }

    override fun onComplete() {
        if (isViewCreated()) refreshLayout.isRefreshing = false
    }

    override fun onError(message: String) {
        if (isViewCreated()) refreshLayout.isRefreshing = false
        // Load-more is marked failed even when the failed call was the home refresh.
        adapter.loadMoreHelper().loadFailed()
        ToastUtils.showText(context, message)
    }

    companion object {
        private const val PAGE_SIZE = 9
        /**
         * Shared by every child, and the last prepare wins. The weak reference keeps this
         * companion field from holding the store fragment alive.
         */
        private var owner: WeakReference<IndexComicStoreFragment>? = null

        /**
         * The store whose reading preference the home pages follow.
         */
        fun prepare(owner: IndexComicStoreFragment) {
            this.owner = WeakReference(owner)
        }

        fun newInstance(type: Int): Fragment = IndexComicStoreFragmentChild().apply { arguments = bundleOf("type" to type) }
    }
}
