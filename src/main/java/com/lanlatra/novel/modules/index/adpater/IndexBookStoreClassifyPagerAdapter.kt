/*
 * Supplies a pager, run by the given fragment's child fragment manager, with a fixed count of two
 * pages, each built as a new plain Fragment.
 */
package com.lanlatra.novel.modules.index.adpater

import androidx.fragment.app.Fragment
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import app.novel.basic.service.Services
import lib.app.feature.api.ClassifyService

class IndexBookStoreClassifyPagerAdapter(fragment: Fragment) : BaseDynamicFragmentPagerAdapter(fragment.childFragmentManager) {

    init {
        Services.getService(ClassifyService::class.java)
    }

    override fun getItem(position: Int): Fragment {
        return Fragment()
    }

    override fun getCount(): Int {
        return 2
    }
}
