/*
 * Comic category page inside a DrawerLayout. On lazy load it offsets the top bar by the status bar
 * height, creates IndexComicStoreClassifyFragmentView with this fragment and calls its setup, then
 * registers for RxBus events. A "open_menu_tag_all" event carrying "true" opens the end drawer,
 * and any other value closes it. The hasLoaded flag records whether the classify view was ever
 * created, so onDestroy releases it only in that case.
 */
package cn.a.comic.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import cn.a.comic.home.adapter.page.IndexComicStoreClassifyPagerAdapter

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.util.registerLifecycle
import com.lanlatra.novel.modules.index.ui.fragment.IndexBookStoreChildFragment
import com.lanlatra.novel.modules_index.R

import app.util.getFragmentStatusBarHeight
import common.app.feature.index.ui.fragment.child.callback.IndexPageCallback
import lib.views.binding.fragment.bindView

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 漫画分类
 */
open class IndexComicStoreClassifyFragment : BasePager2Fragment(R.layout.fragment_index_bookstore_classify_contain),
    IndexPageCallback {

    private val viewPager: ViewPager by bindView(R.id.viewpager)
    private val searchView: View by bindView(R.id.tv_search)
    private val searchNewView: View by bindView(R.id.tv_search_new_2)
    private val topView: View by bindView(R.id.id_top)
    private val genderLayout: LinearLayout by bindView(R.id.id_gender)
    private val genderBgView: View by bindView(R.id.tv_gender_bg)
    private val drawerLayout: DrawerLayout by bindView(R.id.drawer)

    private val pagerAdapter: IndexComicStoreClassifyPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexComicStoreClassifyPagerAdapter(this)
    }
    private val indicator: MagicIndicator by bindView(R.id.indicator)
    private val indicatorText: TextView by bindView(R.id.tv_indicator)

    /**
     * Becomes true only inside the classifyView initializer, that is, when the view is first
     * created.
     */
    private var hasLoaded = false

    /**
     * First access creates the view and sets hasLoaded. Reading it anywhere else triggers
     * creation.
     */
    private val classifyView by lazyInit {
        hasLoaded = true
        IndexComicStoreClassifyFragmentView(this)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        ViewUtils.setMarginTop(topView, ViewUtils.getMarginTop(topView) + getFragmentStatusBarHeight())
        classifyView.setup()
        registerRxBus()
    }

    /**
     * 注册 RxBus
     */
    private fun registerRxBus() {
        // Events reach onMenuTagOpen only after this registration, which happens in onLazyLoad.
        RxBus.get().registerLifecycle(this)
    }

    override fun onOffsetChanged(offset: Float) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Checking the flag first keeps onDestroy from creating the classify view only to release
        // it.
        if (hasLoaded) {
            classifyView.release()
        }
    }

    override fun onChildFragmentResult(tag: String, fragment: IndexBookStoreChildFragment) {

    }

    @Subscribe(tags = [Tag("open_menu_tag_all")])
    fun onMenuTagOpen(isOpen: String) {
        // The payload is compared as a string, so only exactly "true" opens the drawer. "false" or
        // any other text closes it.
        if (isOpen == "true") {
            drawerLayout.openDrawer(GravityCompat.END)
        } else {
            drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

}
