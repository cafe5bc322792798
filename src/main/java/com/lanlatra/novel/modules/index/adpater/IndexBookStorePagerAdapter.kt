/*
 * Backs the book store pager with two pages, building the page at position n with
 * IndexBookStoreChildFragment.newInstance(n), so positions 0 and 1 each get their own child
 * fragment.
 */
package com.lanlatra.novel.modules.index.adpater

import androidx.fragment.app.Fragment
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.novel.modules.index.ui.fragment.IndexBookStoreChildFragment

class IndexBookStorePagerAdapter(fragment: Fragment) : BaseDynamicFragmentPagerAdapter(fragment) {

    override fun getItem(position: Int): Fragment {
        return IndexBookStoreChildFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return 2
    }
}
