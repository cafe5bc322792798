/*
 * Sets up a pager whose pages come from IndexBookStorePagerAdapter, created with this fragment
 * when initView runs.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import androidx.viewpager.widget.ViewPager
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules.index.adpater.IndexBookStorePagerAdapter
import com.lanlatra.novel.modules_index.R
import lib.views.binding.fragment.bindView

/**
 * 书库: the two channels' newest books on a pager.
 */
class IndexBookStoreFragment : BasePager2Fragment(R.layout.fragment_index_book_store) {

    private val viewPager: ViewPager by bindView(R.id.viewpager)

    override fun initView() {
        // viewPager comes from the layout through its delegate, so the adapter is set here, once
        // the view exists.
        viewPager.adapter = IndexBookStorePagerAdapter(this)
    }
}
