/*
 * Hosts the comic-circle tabs: a ViewPager of CircleContentFragment pages, one per entry of the
 * index_circle_page string array, with a MagicIndicator tab strip above it and a publish button.
 * All view setup waits for onLazyLoad, where the indicator is built and bound to the pager before
 * the pager adapter is assigned. IndexComicCircleIndicatorAdapter reads pageTitles and viewPager
 * directly from this fragment, which is why both are internal. Tapping publish goes to the publish
 * route if the user is logged in and starts login otherwise.
 */
package cn.a.comic.home

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.widget.NiceImageView
import com.lanlatra.novel.modules.index.ui.fragment.IndexBookStoreChildFragment
import com.lanlatra.novel.modules_index.R

import app.util.getFragmentStatusBarHeight
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.base.util.startLogin
import common.app.feature.index.ui.fragment.child.callback.IndexPageCallback
import lib.views.binding.fragment.bindView

import module.comic.circle.core.presenter.CirclePresenterImpl
import module.ui.indicator.setupNavigator

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 漫画圈
 */
@PresenterBinding(CirclePresenterImpl::class)
class IndexComicCircleFragment : BasePager2Fragment(R.layout.fragment_index_comic_circle),
    IndexPageCallback,
    View.OnClickListener {

    private val topBgImage: ImageView by bindView(R.id.iv_top_bg)
    internal val viewPager: ViewPager by bindView(R.id.viewpager)
    private val indicator: MagicIndicator by bindView(R.id.indicator)
    private val publishImage: NiceImageView by bindView(R.id.iv_publish)

    /**
     * Loaded once on first access. Its size sets both the page count and the tab count, so the two
     * always match.
     */
    internal val pageTitles by lazyInit {
        context.resources.getStringArray(R.array.index_circle_page)
    }

    init {
        lazyPresenter(this)
    }

    /**
     * Created on first use in onLazyLoad, without synchronisation.
     */
    private val pagerAdapter: BaseDynamicFragmentPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        object : BaseDynamicFragmentPagerAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                // Each position maps directly to CircleContentFragment.newInstance(position).
                return this@IndexComicCircleFragment.createPageFragment(position)
            }

            override fun getFragmentCount(): Int {
                return pageTitles.size
            }

        }
    }

    override fun adjustStatusBar() {
        // Moves the top background up and the indicator down by the same status bar height. With a
        // 24px status bar, a background margin of 0 becomes -24 and an indicator margin of 10
        // becomes 34, so the background reaches under the status bar while the tabs stay below it.
        ViewUtils.setMarginTop(topBgImage, ViewUtils.getMarginTop(topBgImage) - getFragmentStatusBarHeight())
        ViewUtils.setMarginTop(indicator, ViewUtils.getMarginTop(indicator) + getFragmentStatusBarHeight())
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        initIndicator()
        ViewPagerHelper.bind(indicator, viewPager)
        viewPager.adapter = pagerAdapter
        // Always opens on the first tab.
        viewPager.currentItem = 0
        publishImage.setOnClickListener(this)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
        initPageListeners()
    }

    override fun onOffsetChanged(offset: Float) {
    }

    /**
     * 创建 每个页面对应的 Fragment
     */
    private fun createPageFragment(position: Int): Fragment {
        return CircleContentFragment.newInstance(position)
    }

    private fun initPageListeners() {
    }

    private fun initIndicator() {
        val navigatorAdapter = IndexComicCircleIndicatorAdapter(
            CommonNavigator(context).apply {
                setAdjustMode(false)
            },
            this
        )
        navigatorAdapter.navigator.setAdapter(navigatorAdapter)
        navigatorAdapter.navigator.setupNavigator()
        indicator.setNavigator(navigatorAdapter.navigator)
    }

    override fun onChildFragmentResult(tag: String, fragment: IndexBookStoreChildFragment) {

    }

    private fun onTabChanged(index: Int, text: String) {

    }

    private fun reloadPages() {
        setLazyLoaded(false)
    }

    override fun onClick(v: View) {
        val ctx = context
        // Only the publish view is handled, and any other click is ignored.
        if (v.id == R.id.iv_publish) {
            if (User.isLogin()) {
                // Navigates to the "/index/circle_publish" route through ARouter using the
                // fragment's context.
                ARouter.getInstance().build("/index/circle_publish").navigation(ctx)
            } else {
                ctx.startLogin()
            }
        }
    }


}
