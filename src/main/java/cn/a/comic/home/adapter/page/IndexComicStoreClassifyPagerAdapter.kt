/*
 * Pager adapter for the classify screen, with two fixed pages: a classify page at position 0 and a
 * rank page at position 1. Both are created through ComicFragmentService for pageType. refresh
 * drops every cached page and notifies the pager, so the pages are rebuilt with the current
 * pageType.
 */
package cn.a.comic.home.adapter.page

import androidx.fragment.app.Fragment

import app.core.service.api.ComicFragmentService

import app.novel.basic.service.Services

import cn.a.comic.home.IndexComicStoreClassifyFragment

import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.novel.sharebean.ReadingPref
import ext.app.base.global.Global

open class IndexComicStoreClassifyPagerAdapter(
    fragment: IndexComicStoreClassifyFragment
) : BaseDynamicFragmentPagerAdapter(fragment) {

    /**
     * This is null when no ComicFragmentService is found, and createFragment then falls back to a
     * blank Fragment.
     */
    val service = Services.getService(ComicFragmentService::class.java)

    /**
     * Returns a blank Fragment when the service yields none or position is outside 0..1, so a page is
     * always returned.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> {
                service?.createClassifyFragment(pageType)
            }
            1 -> {
                // The rank page is requested with 3 as its second argument, while the single-rank
                // subclass passes 1.
                service?.createRankFragment(pageType, 3)
            }
            else -> null
        }
        return fragment ?: Fragment()
    }

    override fun getFragmentCount(): Int {
        return 2
    }

    override fun refresh() {
        // If no fragment array exists yet, there is nothing to clear.
        val fragments = mFragments ?: return
        val fragmentTransaction = mFm.beginTransaction()
        for (i in 0 until count) {
            // Each slot is nulled, and its old fragment is recorded in mRemovedFragments and
            // removed, all within one transaction.
            val fragment = fragments[i]
            fragments[i] = null
            fragment?.let {
                mRemovedFragments.add(it)
                fragmentTransaction.remove(it)
            }
        }
        // The commit runs now, so the removals are finished before notifyDataSetChanged makes the
        // pager ask for pages again.
        fragmentTransaction.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }


    /**
     * -1 means unset. The getter then returns the type from the global ReadingPref, or 1 if none
     * is stored. Any other assigned value is returned as it is.
     */
    var pageType: Int = -1
        get() {
            if (field == -1) {
                return Global.getInstance().get(ReadingPref::class.java)?.type ?: 1
            }
            return field
        }
}
