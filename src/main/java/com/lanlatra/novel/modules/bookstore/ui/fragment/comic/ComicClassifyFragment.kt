/*
 * Shows comic category tags fetched for one gender beside a pager of BookCategoryFragment pages,
 * one page per sort order, and keeps the current page loaded for the chosen tag and order.
 * initView asks the presenter for the tags, and showClassifyData fills the tag list. The first
 * bind of row 0 picks that tag and loads a page. After that, tapping a tag or an indicator tab
 * updates selectedId or pagerPosition and calls selectPage, which pushes both values into the page
 * fragment and reloads it.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import app.bookstore.indicator.initRankPrimary
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenter
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenterImpl
import com.lanlatra.novel.modules.bookstore.mvp.NovelView
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookCategoryFragment
import com.lanlatra.novel.modules_bookstore.R
import app.logging.Logger
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.views.binding.fragment.bindView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

@PresenterBinding(NovelPresenterImpl::class)
class ComicClassifyFragment : BasePager2Fragment(R.layout.fragment_comic_classify),
    NovelView {
    private val TAG = "ComicClassifyFragment"

    /**
     * Falls back to 1 when the fragment has no arguments or no "gender" entry, for example when it
     * is not built through createFragment.
     */
    private val genderArg by lazyInit { arguments?.getInt("gender", 1) ?:1 }

    private val statusLayout: StatusLayout by bindView(R.id.sl)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.srl)
    private val classifyRecyclerView: BaseRecyclerView by bindView(R.id.rv_classify_category)
    private val magicIndicator: MagicIndicator by bindView(R.id.indicator)
    private val viewPager: ViewPager by bindView(R.id.viewpager)

    /**
     * selectPage indexes this by pager position, so it needs at least as many entries as
     * indicatorTitles, which sets the page count.
     */
    private val indicatorOrders by lazyInit { resources.getStringArray(R.array.book_category_indicator_orders) }
    private val indicatorTitles by lazyInit { resources.getStringArray(R.array.book_category_indicator_titles) }

    override fun initView() {
        setAutoLoad(false)
        classifyRecyclerView.adapter = categoryAdapter
        // The tags arrive later through showClassifyData. Nothing is selected or loaded until
        // then.
        loadCategoryTags()
        viewPager.adapter = pagerAdapter
        // A tab click both moves pagerPosition and reloads that page for the current tag.
        magicIndicator.initRankPrimary(pagerAdapter) { _, position ->
            Logger.log(TAG, "position:" + position)
            pagerPosition = position
            selectPage()
        }
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // A swiped-to page is the one a tapped category tag loads.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerPosition = position
            }
        })
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMainForeground, R.color.colorMainForegroundDark)
        swipeRefreshLayout.isEnabled = false
    }

    fun loadCategoryTags(){
        presenter.loadClassifyData(genderArg)
    }

    /**
     * 数据分类版块
     */
    private val categoryAdapter: CommonRecyclerViewAdapter<CategoryTag> = object : CommonRecyclerViewAdapter<CategoryTag>() {

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_book_heat_tag4
        }

        override fun onBindItem(holder: CommonViewHolder, position: Int, data: CategoryTag) {
            holder.setText(R.id.tv_classify_name, data.name)

            // Row 0 shows as selected until some tag has been tapped. After that, only the row
            // whose id matches selectedTag is highlighted.
            if (position == 0 && selectedTag == null) {
                holder.setSelected(R.id.ll_category, true)
                holder.setTag(null)
            } else {
                if (selectedTag == null || selectedTag!!.id != data.id) {
                    holder.setSelected(R.id.ll_category, false)
                } else {
                    holder.setSelected(R.id.ll_category, true)
                    holder.setTag(null)
                }
            }

            // The first tag is selected automatically on first bind
            if (position == 0 && selectedId == 0) {
                // If the first tag's id converts to 0, selectedId stays 0, and this block runs
                // again on every rebind of row 0.
                selectedId = data.id.toInt()
                selectPage()
            }

            holder.setOnClickListener {
                selectedId = data.id.toInt()
                selectedTag = data
                // Rebinds every row so the old highlight clears and the tapped row is marked.
                notifyDataSetChanged()
                selectPage()
            }
        }
    }

    private val pagerAdapter by lazyInit {
        object : BaseDynamicFragmentPagerAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                // Every page is the same fragment type. selectPage gives each page its category
                // and order just before it loads.
                return BookCategoryFragment.create()
            }

            override fun getFragmentCount() = indicatorTitles.size

            override fun getPageTitle(position: Int): CharSequence? {
                return indicatorTitles[position]
            }
        }
    }

    private val presenter: NovelPresenter by lazyPresenter(this)
    private var selectedId: Int = 0  //类型id
    private var pagerPosition: Int = 0 //排序id
    private var selectedTag:CategoryTag? = null

    private fun selectPage() {
        // The cast holds because createFragment only builds BookCategoryFragment. Example: after
        // clicking tab 2, tapping a tag with id 15 sets category 15 and order indicatorOrders[2],
        // then loads with true.
        val bookCategoryFragment = pagerAdapter.getItem(pagerPosition) as BookCategoryFragment

        bookCategoryFragment.setCategoryId(selectedId)
        bookCategoryFragment.setOrder(indicatorOrders[pagerPosition])
        // Moving the page here also fires onPageSelected, which writes back the same position.
        viewPager.setCurrentItem(pagerPosition, false)
        bookCategoryFragment.loadNovels(true)
    }


    override fun showClassifyData(data: BookStoreClassifyData?) {
        // A null response, or one not marked as a success, shows the error state and leaves any
        // earlier tags in the adapter.
        if (data != null && data.isSuccess) {
            statusLayout.showContent()
            val list = data.categoryTags
            if (list.size > 6) {
                categoryAdapter.setData(list)
            } else {
                categoryAdapter.setData(data.categoryTags)
            }
        } else {
            statusLayout.showError()
        }
    }

    /**
     * Nothing is loaded here. The tag request starts in initView, and pages load through
     * selectPage.
     */
    override fun loadData() {}

    companion object Factory{
        /**
         * Stores gender under the same "gender" key that genderArg reads.
         */
        fun createFragment(gender:Int): Fragment {
            val fragment = ComicClassifyFragment()
            val args = Bundle()
            args.putInt("gender",gender)
            fragment.arguments = args
            return fragment
        }
    }
}
