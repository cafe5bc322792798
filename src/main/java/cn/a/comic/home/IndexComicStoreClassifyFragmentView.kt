/*
 * Builds the classify fragment's pager, title indicator, channel switch and heat tag list from the
 * fragment's view. setup must run after the fragment's view exists, because every lookup goes
 * through requireView. setup also registers this object on RxBus, so release must follow to
 * unregister it. Channel children map to page types by position: tapping child i selects type i+1
 * and rebuilds the pages through refresh.
 */
package cn.a.comic.home

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.bookstore.indicator.initRankPrimary
import cn.a.comic.home.adapter.page.IndexComicStoreClassifyPagerAdapter
import cn.a.comic.home.adapter.page.IndexComicStoreClassifyPagerAdapterRankSingle
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.novel.modules.bookstore.adapter.TagChipAdapter
import com.lanlatra.novel.modules.bookstore.bean.ComicTagRxBusBean
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * The classify screen's pager: the categories and the ranking under their titles, or, with the
 * fragment's "page" argument 1, the ranking alone under its title. The channel switch rebuilds the
 * pages with the picked type; the end drawer lists every heat tag ("comic_tag_all").
 */
class IndexComicStoreClassifyFragmentView(private val fragment: IndexComicStoreClassifyFragment) {

    /**
     * Null arguments compare unequal to 1, so they give the two-tab pager.
     */
    private val rankOnly = fragment.arguments?.getInt("page") == 1

    private val titles = fragment.resources.getStringArray(R.array.comic_classify_titles)

    /**
     * Only the two-tab adapter takes its titles from the string array; the ranking-only adapter is
     * used as it is.
     */
    private val pagerAdapter = if (rankOnly) IndexComicStoreClassifyPagerAdapterRankSingle(fragment) else
        object : IndexComicStoreClassifyPagerAdapter(fragment) {
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }

    private val tagAdapter = TagChipAdapter<IndexBookStoreHeatTag>({ it.name })

    /**
     * Throws when the fragment has no view (requireView) or when the view lacks this id (!!).
     */
    private fun <T : View> find(id: Int): T = fragment.requireView().findViewById<T>(id)!!

    fun setup() {
        val viewPager = find<ViewPager>(R.id.viewpager)
        val indicator = find<MagicIndicator>(R.id.indicator)
        find<RecyclerView>(R.id.rv_tag_all).adapter = tagAdapter
        // Registered before the pager is wired, so any tag list posted from here on reaches the
        // drawer.
        RxBus.get().register(this)
        viewPager.adapter = pagerAdapter
        if (rankOnly) {
            indicator.visibility = View.GONE
            // The single title shows as a plain text view in place of the indicator.
            find<View>(R.id.tv_indicator).visibility = View.VISIBLE
        } else {
            indicator.initRankPrimary(pagerAdapter) { _, index -> viewPager.currentItem = index }
            ViewPagerHelper.bind(indicator, viewPager)
        }
        val channels = find<LinearLayout>(R.id.id_gender)
        // Marks the current type's child as selected. getChildAt returns null for an index out of
        // range, so a type of 0 or one past the child count selects nothing. Example: pageType 2
        // selects the second child.
        channels.getChildAt(pagerAdapter.pageType - 1)?.isSelected = true
        for (i in 0 until channels.childCount) {
            channels.getChildAt(i).setOnClickListener {
                // Exactly one child stays selected: the one just tapped.
                for (j in 0 until channels.childCount) channels.getChildAt(j).isSelected = j == i
                pagerAdapter.pageType = i + 1
                pagerAdapter.refresh()
            }
        }
    }

    @Subscribe(tags = [Tag("comic_tag_all")])
    fun onHeatTags(json: String) {
        // Each post replaces the drawer's tags wholesale.
        tagAdapter.setData(ComicTagRxBusBean.fromJson(json).list)
    }

    fun release() {
        RxBus.get().unregister(this)
    }
}
