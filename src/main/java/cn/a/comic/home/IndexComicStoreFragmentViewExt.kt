/*
 * Extension functions that connect the comic store screen's two tab strips, its side drawer and
 * its themes button to the host fragment. initIndicator builds a top and a bottom CommonNavigator
 * and gives each an adapter from create. It attaches them to the host's two indicators and drives
 * both from one page-change listener on the host's viewPager. Tapping a title only moves the
 * pager, and the strips then follow through that listener. initDrawer loads ThemesManagerFragment
 * into the menu container, keeps the drawer closed and sends the themes button to the themes
 * route.
 */
package cn.a.comic.home

import android.content.Context

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import app.core.basic.util.colorId
import app.core.basic.util.dp
import app.core.basic.util.dpF
import app.core.basic.util.spF
import app.util.replaceChildFragment

import com.alibaba.android.arouter.launcher.ARouter

import common.app.feature.widget.PagerTitleTextView

import cn.a.comic.home.themes.ThemesManagerFragment

import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.LocalGender

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Builds one tab adapter per strip. initIndicator calls this twice, true for the top strip and
 * false for the bottom strip; both strips get the same indicator and title views, so isFirst is unused.
 */
fun IndexComicStoreFragmentView.create(
    isFirst: Boolean
): CommonNavigatorAdapter {
    return object : CommonNavigatorAdapter() {
        /**
         * The tab count is read from titles each time the navigator asks for it.
         */
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // MODE_EXACTLY draws the underline at the fixed 16dp lineWidth set below, not at
                // the title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = this@create.dpF(3f)
                lineWidth = this@create.dpF(16f)
                roundRadius = this@create.dpF(2f)
                setColors(this@create.colorId(R.color.colorMainIndicatorSelected))
            }
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return PagerTitleTextView(context).apply {
                isSelectedBold = true
                normalColor = this@create.colorId(R.color.colorMainIndicatorNormal)
                selectedColor = this@create.colorId(R.color.colorMainIndicatorSelected)
                includeFontPadding = false
                // index must stay below titles.size, the count reported above.
                text = titles[index]
                selectedTextSize = this@create.spF(21f)
                normalTextSize = this@create.spF(15f)
                // Only the left and right padding become 11dp. The first call sets the left side
                // and the second sets the right side, and each call keeps the other sides as they
                // were.
                val padding = this@create.dp(11f)
                setPadding(padding, paddingTop, paddingRight, paddingBottom)
                setPadding(paddingLeft, paddingTop, padding, paddingBottom)
                // A tap only changes the pager's current item. Both indicators then move through
                // the page-change listener set up in initIndicator.
                setOnClickListener {
                    ownerFragment.viewPager.currentItem = index
                }
            }
        }
    }
}

fun IndexComicStoreFragmentView.initDrawer() {
    // The gender from the reading configuration is set before ThemesManagerFragment is attached on
    // the next line.
    LocalGender.update(hostFragment.readingConfig.gender)
    hostFragment.replaceChildFragment(R.id.id_menu_content, ThemesManagerFragment())
    hostFragment.themesButton.setOnClickListener {
        ARouter.getInstance()
            .build("/index/comic_themes")
            .navigation(context)
    }
    hostFragment.drawerLayout.let { drawer ->
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Removing the listener before adding it keeps drawerListener registered once, even when
        // initDrawer runs more than once.
        drawer.removeDrawerListener(drawerListener)
        drawer.addDrawerListener(drawerListener)
    }
}

fun IndexComicStoreFragmentView.initIndicator() {
    val topNavigator = CommonNavigator(this)
    val bottomNavigator = CommonNavigator(this)
    commonNavigator = topNavigator
    secondNavigator = bottomNavigator
    val fragment = hostFragment
    topNavigator.setAdapter(create(true))
    bottomNavigator.setAdapter(create(false))
    val topMagicIndicator = fragment.topIndicator
    topMagicIndicator.setNavigator(topNavigator)
    val bottomMagicIndicator = fragment.bottomIndicator
    bottomMagicIndicator.setNavigator(bottomNavigator)
    // Neither indicator is bound to the pager directly. This one listener forwards every scroll
    // event to both, which keeps the two strips in step.
    fragment.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            topMagicIndicator.onPageScrollStateChanged(state)
            bottomMagicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            topMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            bottomMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            topMagicIndicator.onPageSelected(position)
            bottomMagicIndicator.onPageSelected(position)
            // hostFragment is told about the new page only after both indicators have moved to it.
            hostFragment.updateSelectedPage()
        }
    })
    // ViewPager does not call onPageSelected for the page already shown when the listener is
    // added, so the current page is pushed once here.
    this.hostFragment.updateSelectedPage()
}
