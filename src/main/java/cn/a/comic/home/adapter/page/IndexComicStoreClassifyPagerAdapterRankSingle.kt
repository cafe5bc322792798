/*
 * Variant of the classify adapter with a single page, the rank list requested with 1. It reuses
 * the parent's pageType, service and refresh.
 */
package cn.a.comic.home.adapter.page

import androidx.fragment.app.Fragment

import cn.a.comic.home.IndexComicStoreClassifyFragment

/**
 * 排行榜页面适配器
 */
class IndexComicStoreClassifyPagerAdapterRankSingle(
    fragment: IndexComicStoreClassifyFragment
) : IndexComicStoreClassifyPagerAdapter(fragment) {

    /**
     * Any position other than 0, a null service or a null result yields a blank Fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            service?.createRankFragment(pageType, 1)
        } else {
            null
        } ?: Fragment()
    }

    override fun getFragmentCount(): Int {
        return 1
    }
}
