package cn.a.comic.home

import android.content.Context

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import app.core.basic.util.colorId
import app.core.basic.util.dp
import app.core.basic.util.dpF
import app.core.basic.util.dpFSize2
import app.core.ui.widget.tab.indicator.ComicLineIndicator
import app.core.ui.widget.tab.indicator.ComicTitleView

import base.fragment.util.replaceFragment

import cn.a.comic.home.themes.ThemesManagerFragment

import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.LocalGender

import l.a.a.a.e.c.b.a_2
import l.a.a.a.e.c.b.c
import l.a.a.a.e.c.b.d

import n.a.a.g

/**
 * Builds one tab adapter per strip. isFirst is passed to every indicator and title view it makes,
 * so initIndicator calls this twice: true for the top strip and false for the bottom strip.
 */
fun IndexComicStoreFragmentView.create(
    isFirst: Boolean
): a_2 {
    return object : a_2() {
        override fun a(): Int {
            // The tab count is read from titles each time it is asked for, so it follows the
            // current list.
            return titles.size
        }

        override fun b(context: Context): c {
            return ComicLineIndicator(isFirst, context).apply {
                mode = 2
                lineHeight = this@create.dpF(3f)
                lineWidth = this@create.dpF(16f)
                roundRadius = this@create.dpF(2f)
                setColors(this@create.colorId(R.color.colorMainIndicatorSelected))
            }
        }

        override fun c(context: Context, i: Int): d {
            return ComicTitleView(isFirst, context).apply {
                isSelectedBold = true
                normalColor = this@create.colorId(R.color.colorMainIndicatorNormal)
                selectedColor = this@create.colorId(R.color.colorMainIndicatorSelected)
                includeFontPadding = false
                // i must stay below titles.size, the count reported above.
                text = titles[i]
                selectedTextSize = this@create.dpFSize2(21f)
                normalTextSize = this@create.dpFSize2(15f)
                val padding = this@create.dp(11f)
                g.c(this, padding)
                g.b(this, padding)
                setOnClickListener {
                    // A click only moves the pager. The page-change listener in initIndicator then
                    // updates both strips.
                    ownerFragment.viewPager.currentItem = i
                }
            }
        }
    }
}

fun IndexComicStoreFragmentView.initDrawer() {
    LocalGender.update(hostFragment.readingConfig.gender)
    replaceFragment(hostFragment, R.id.id_menu_content, ThemesManagerFragment())
    hostFragment.themesButton.setOnClickListener {
        f.a.a.a.e.a_2.c()
            .a("/index/comic_themes")
            .B(context)
    }
    hostFragment.drawerLayout.let { drawer ->
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Remove before add, so calling initDrawer again does not register the same listener
        // twice.
        drawer.removeDrawerListener(drawerListener)
        drawer.addDrawerListener(drawerListener)
    }
}

fun IndexComicStoreFragmentView.initIndicator() {
    val commonMagicIndicator = l.a.a.a.e.c.a_2(this)
    val secondMagicIndicator = l.a.a.a.e.c.a_2(this)
    commonNavigator = commonMagicIndicator
    secondNavigator = secondMagicIndicator
    val fragment = hostFragment
    commonMagicIndicator.setAdapter(create(true))
    secondMagicIndicator.setAdapter(create(false))
    val topMagicIndicator = fragment.topIndicator
    topMagicIndicator.setNavigator(commonMagicIndicator)
    val bottomMagicIndicator = fragment.bottomIndicator
    bottomMagicIndicator.setNavigator(secondMagicIndicator)
    // One pager listener drives both strips so they stay in step.
    fragment.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            topMagicIndicator.a(state)
            bottomMagicIndicator.a(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            topMagicIndicator.b(position, positionOffset, positionOffsetPixels)
            bottomMagicIndicator.b(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            topMagicIndicator.c(position)
            bottomMagicIndicator.c(position)
            hostFragment.updateSelectedPage()
        }
    })
    // Called directly as well, because onPageSelected does not fire for the page already showing.
    this.hostFragment.updateSelectedPage()
}
