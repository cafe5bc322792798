package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import com.alibaba.android.arouter.launcher.ARouter
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.adapter.BookPotentialNewRvAdapter
import com.lanlatra.novel.modules.bookstore.adapter.BookRinkingListRvAdapter
import com.lanlatra.novel.modules.bookstore.adapter.TagChipAdapter
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyMenu
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules.bookstore.bean.ComicTagRxBusBean
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenter
import com.lanlatra.novel.modules.bookstore.mvp.NovelView
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import com.lanlatra.novel.sharebean.SimpleNovelBean
import lib.app.base.mvp.Presenters

/**
 * The sections of ComicStoreClassifyFragment: categories (their header opens the books by
 * category), ranking menus (their header opens the ranking), heat tags and areas; the first menu,
 * tag and area are chosen and the first books of the chosen one shown. Every heat tag goes to the
 * host's drawer ("comic_tag_all", a ComicTagRxBusBean as JSON).
 */
class ComicStoreClassifyFragmentView(
    private val fragment: ComicStoreClassifyFragment,
    private val gender: Int,
    @Suppress("UNUSED_PARAMETER") position: Int
) : NovelView {

    private val presenter: NovelPresenter get() = Presenters.get(fragment)

    private val categoryAdapter = TagChipAdapter<CategoryTag>({ it.name })
    private val menuAdapter = TagChipAdapter<BookStoreClassifyMenu>({ it.name }) {
        fragment.rankingContentStatusLayout.showLoading()
        presenter.getRankingNovels(gender, it.id ?: "", 1, SECTION_SIZE)
    }
    private val heatTagAdapter = TagChipAdapter<IndexBookStoreHeatTag>({ it.name }) {
        fragment.tagContentStatusLayout.showLoading()
        presenter.loadTagNovels(it.id, SECTION_SIZE)
    }
    private val areaAdapter = TagChipAdapter<CategoryTag>({ it.name }) {
        fragment.areaContentStatusLayout.showLoading()
        presenter.loadAreaNovels(it.id, SECTION_SIZE)
    }
    private val rankingAdapter = BookRinkingListRvAdapter()
    private val tagNovelsAdapter = BookPotentialNewRvAdapter()
    private val areaNovelsAdapter = BookPotentialNewRvAdapter()

    fun initView() = with(fragment) {
        categoryView.adapter = categoryAdapter
        rankingView.adapter = menuAdapter
        rankingContentView.adapter = rankingAdapter
        heatTagView.adapter = heatTagAdapter
        tagContentView.adapter = tagNovelsAdapter
        areaView.adapter = areaAdapter
        areaContentView.adapter = areaNovelsAdapter
        statusLayout.setRetryOnClickListener { presenter.loadClassifyData(gender) }
        rankingContentStatusLayout.setRetryOnClickListener { menuAdapter.select(menuAdapter.selected) }
        tagContentStatusLayout.setRetryOnClickListener { heatTagAdapter.select(heatTagAdapter.selected) }
        areaContentStatusLayout.setRetryOnClickListener { areaAdapter.select(areaAdapter.selected) }
        classifyContainer.setOnClickListener { open(2) }
        rankContainer.setOnClickListener { open(1) }
        statusLayout.showLoading()
        presenter.loadClassifyData(gender)
    }

    /**
     * The host's top bar already sits below the status bar.
     */
    fun adjustStatusBar() {}

    fun onDestroy() {}

    private fun open(page: Int) {
        ARouter.getInstance().build("/index/comic_classify").withInt("page", page).withInt("gender", gender)
            .navigation(fragment.context)
    }

    override fun showClassifyData(data: BookStoreClassifyData?) {
        if (data?.isSuccess != true) return fragment.statusLayout.showError()
        fragment.statusLayout.showContent()
        categoryAdapter.setData(data.categoryTags)
        menuAdapter.setData(data.rankingMenus)
        menuAdapter.select(0)
        heatTagAdapter.setData(data.heatTags)
        heatTagAdapter.select(0)
        areaAdapter.setData(data.areas)
        areaAdapter.select(0)
        RxBus.get().post("comic_tag_all", ComicTagRxBusBean(data.heatTags).toJson())
    }

    override fun showRankingNovels(data: List<SimpleNovelBean>?, refresh: Boolean) =
        show(fragment.rankingContentStatusLayout, rankingAdapter, data)

    override fun showTagNovels(data: List<SimpleNovelBean>?) = show(fragment.tagContentStatusLayout, tagNovelsAdapter, data)

    override fun showAreaNovels(data: List<SimpleNovelBean>?) = show(fragment.areaContentStatusLayout, areaNovelsAdapter, data)

    private fun show(status: StatusLayout, adapter: CommonRecyclerViewAdapter<SimpleNovelBean>, data: List<SimpleNovelBean>?) {
        when {
            data == null -> status.showError()
            data.isEmpty() -> status.showEmpty()
            else -> status.showContent()
        }
        adapter.setData(data ?: emptyList())
    }

    companion object {
        /** Books shown in a section. */
        const val SECTION_SIZE = 6
    }
}
