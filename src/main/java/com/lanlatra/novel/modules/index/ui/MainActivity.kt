package com.lanlatra.novel.modules.index.ui

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.a.comic.home.adapter.page.IndexMainPagerAdapter
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules_index.R
import lib.views.binding.fragment.bindView

/**
 * 首页: the five tabs on a pager with the tab bar below.
 */
class MainActivity : BaseActivity(R.layout.activity_main) {

    private val viewPager: ViewPager2 by bindView(R.id.viewpager)
    private val tabBar: LinearLayout by bindView(R.id.ll_tabs)

    override fun initView() {
        val adapter = IndexMainPagerAdapter(this)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 4
        val titles = arrayOf(R.string.tab_bookshelf, R.string.tab_circle, R.string.tab_popularize, R.string.tab_me)
            .map { getString(it) }.toMutableList()
        titles.add(adapter.startTab, getString(R.string.tab_store))
        titles.forEachIndexed { index, title ->
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setTextColor(resources.getColorStateList(R.color.tab_text, theme))
            tab.setOnClickListener { viewPager.setCurrentItem(index, false) }
            tabBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until tabBar.childCount) tabBar.getChildAt(i).isSelected = i == position
            }
        })
        viewPager.setCurrentItem(adapter.startTab, false)
    }

    companion object {
        /**
         * The tab shown first, where the comic store sits; the bookshelf takes the other of 0 and 1.
         */
        var startTab = 0
    }
}
