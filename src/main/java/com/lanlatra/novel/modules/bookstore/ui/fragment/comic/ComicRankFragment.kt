/*
 * Shows a ranking screen with a list of ranking menus and a paged list of novels for the selected
 * menu. loadData asks the presenter for classify data by gender. showClassifyData fills the menu
 * list, picks the first menu if none is chosen yet, and starts loadPage(true). showRankingNovels
 * appends each result page and sets the load-more state. Menu clicks and load-more call loadPage
 * again, and page and selectedMenuId are the state these calls share.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.adapter.BookRinkingListRvAdapter
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyMenu
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenter
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenterImpl
import com.lanlatra.novel.modules.bookstore.mvp.NovelView
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import app.util.getFragmentStatusBarHeight
import ext.app.base.global.Global
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.views.binding.fragment.bindView

@PresenterBinding(NovelPresenterImpl::class)
class ComicRankFragment : BasePager2Fragment(R.layout.fragment_comic_rank), NovelView {
    companion object {
        fun createFragment(): Fragment {
            return ComicRankFragment()
        }
    }

    private val backButton by bindView<View>(R.id.ib_back)
    private val topView by bindView<View>(R.id.fl_top)
    private val statusLayout by bindView<StatusLayout>(R.id.sl)
    private val refreshLayout by bindView<SwipeRefreshLayout>(R.id.srl)
    private val rankingMenuView by bindView<RecyclerView>(R.id.rv_ranking)
    private val rankingContentView by bindView<RecyclerView>(R.id.rv_ranking_content)

    /**
     * Loading, empty and error states for the novel list only; statusLayout covers the classify
     * and menu data.
     */
    private val contentStatusLayout by lazyInit { StatusLayout.wrap(rankingContentView) }

    /**
     * One-based page index. loadPage(true) resets it to 1, and it advances only after a full page
     * of 30 arrives.
     */
    private var page: Int = 1

    private val rankingAdapter: BookRinkingListRvAdapter = BookRinkingListRvAdapter()

    override fun initView() {
        setViewClickListener(R.id.ib_back) {
            activity?.finish()
        }
        setFitsStatusBar(false)
        // Pull-to-refresh stays off. Reloads go through retry and menu clicks instead, and the
        // refresh listener set below does nothing.
        refreshLayout.setEnabled(false)
        rankingMenuView.adapter = menuAdapter
        rankingContentView.adapter = rankingAdapter

        // Retry refetches the classify data rather than one page, so the menus are rebuilt and
        // loadPage(true) follows from showClassifyData.
        contentStatusLayout.setRetryOnClickListener {
            loadData()
        }

        refreshLayout.setOnRefreshListener(EmptyRefreshListener)

        // Asks for the next page without clearing the list; page was already advanced when the
        // last full page arrived.
        rankingAdapter.setOnLoadMoreListener {
            loadPage(false)
        }
    }

    override fun adjustStatusBar() {
        // Status bar height is added here because setFitsStatusBar(false) lets the top bar draw
        // under the status bar.
        ViewUtils.setMarginTop(backButton, ViewUtils.getMarginTop(backButton) + getFragmentStatusBarHeight())
        ViewUtils.setHeight(topView, ViewUtils.getLayoutHeight(topView) + getFragmentStatusBarHeight())
    }

    override fun loadData() {
        presenter.loadClassifyData(gender)
    }

    // Falls back to the reading preference when no gender was set
    private val gender: Int
        get() {
            if (selectedGender == -1) {
                return Global.getInstance().get(ReadingPref::class.java)?.gender ?: 1
            }
            return selectedGender
        }

    /**
     * Items are added only when refresh is true and data is non-null; any other combination counts
     * as a failure, shown as a full error if the list is empty or as a load-more failure
     * otherwise.
     */
    override fun showRankingNovels(data: List<SimpleNovelBean>?, refresh: Boolean) {
        if (refresh && data != null) {
            contentStatusLayout.showContent()
            rankingAdapter.addAll(data)
            // Example: a page of 30 on page 1 moves page to 2 and keeps load-more open; a page of
            // 12 ends load-more; an empty first page leaves the adapter empty and shows the empty
            // state.
            if (data.isNotEmpty() && data.size >= 30) {
                page += 1
                rankingAdapter.loadMoreHelper().hasMore()
            } else {
                if (rankingAdapter.isEmpty()) {
                    contentStatusLayout.showEmpty()
                } else {
                    rankingAdapter.loadMoreHelper().noMore()
                }
            }
        } else {
            if (rankingAdapter.isEmpty()) {
                contentStatusLayout.showError()
            } else {
                rankingAdapter.loadMoreHelper().loadFailed()
            }
        }
    }

    /**
     * Null until the first classify data arrives, then kept, so a retry or reload stays on the
     * chosen menu.
     */
    private var selectedMenuId: String? = null

    override fun showClassifyData(data: BookStoreClassifyData?) {
        if (data?.isSuccess == true) {
            statusLayout.showContent()
            menuAdapter.setData(data.rankingMenus)
            // Example: with no prior choice and menus [A, B], A's id is selected.
            if (selectedMenuId == null) {
                val item = data.rankingMenus.getOrNull(0)
                selectedMenuId = item?.id
            }
            // An empty menu list leaves the id null, so no page is requested and the !! in
            // loadPage is never reached from here.
            selectedMenuId ?: return
            loadPage(true)
        } else {
            statusLayout.showError()
        }
    }

    private var selectedGender: Int = -1

    private val menuAdapter = object : CommonRecyclerViewAdapter<BookStoreClassifyMenu>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_book_classify_ranking_v2
        }

        override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookStoreClassifyMenu) {
            holder.setText(R.id.tv_name, item.name)
            // Row 0 is highlighted while nothing is selected, matching the default pick in
            // showClassifyData.
            if ((position == 0 && selectedMenuId == null) || selectedMenuId == item.id) {
                holder.setSelected(R.id.rl_ranking, true)
                holder.setOnClickListener(null)
            } else {
                holder.setSelected(R.id.rl_ranking, false)
            }
            // A click records the menu, rebinds every row to move the highlight, and reloads the
            // list from page 1.
            holder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectedMenuId = item.id
                    notifyDataSetChanged()
                    loadPage(true)
                }

            })
        }
    }

    /**
     * On refresh the list is cleared, load-more is reset and loading is shown before the request.
     * The !! relies on callers running only after a menu id is set.
     */
    private fun loadPage(refresh: Boolean) {
        if (refresh) {
            contentStatusLayout.showLoading()
            page = 1
            rankingAdapter.loadMoreHelper().reset()
            rankingAdapter.clear()
        }
        val id = selectedMenuId!!
        // The page size of 30 must match the 30-item threshold in showRankingNovels, or paging
        // stops early or never ends.
        presenter.getRankingNovels(gender, id, page, 30)
    }

    private val presenter: NovelPresenter by lazyPresenter(this)
}
