/*
 * Pager adapter for the comic store tabs. Position 0 is IndexComicStoreFragmentChild, position 1
 * is a list page, and each later position is a tag page. The page count is two plus the size of
 * the list tagsProvider returns at that moment, so it follows the current tags. refresh rebuilds
 * only the first page and keeps the others cached.
 */
package cn.a.comic.home.adapter.page

import androidx.fragment.app.Fragment

import app.novel.basic.service.Services
import app.core.service.api.ComicFragmentService

import ext.app.base.global.Global

import cn.a.comic.home.IndexComicStoreFragment
import cn.a.comic.home.IndexComicStoreFragmentChild

import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import com.lanlatra.novel.sharebean.ReadingPref

class IndexComicStorePagerAdapter(
    val ownerFragment: IndexComicStoreFragment,
    val tagsProvider: () -> List<IndexBookStoreHeatTag>
) : BaseDynamicFragmentPagerAdapter(ownerFragment) {

    init {
        // prepare runs with the owner fragment when the adapter is constructed, before any page is
        // created.
        IndexComicStoreFragmentChild.prepare(ownerFragment)
    }

    private val service = Services.getService(ComicFragmentService::class.java)

    var pageType: Int = -1
        get() {
            if (field == -1) {
                return Global.getInstance().get(ReadingPref::class.java)?.type ?: 1
            }
            return field
        }

    override fun createFragment(position: Int): Fragment {
        // A pageType of 0 is sent as 1. An unset value (-1) has already been resolved by the
        // getter.
        val relType = pageType.let {
            if (it == 0) 1 else it
        }
        return when (position) {
            0 -> {
                IndexComicStoreFragmentChild.newInstance(relType)
            }
            1 -> {
                service?.createListFragment(0, true, relType)
            }
            else -> {
                // Tag pages start at position 2. With three tags the count is 5, and position 4
                // maps to the tag at index 2. position - 2 must stay below the size of the current
                // tag list.
                val tag = tagsProvider()[position - 2]
                service?.createTagFragment(relType, tag.id)
            }
        } ?: Fragment()
    }

    override fun getFragmentCount(): Int {
        return tagsProvider().size + 2
    }

    override fun refresh() {
        val fragments = mFragments ?: return
        val fragmentTransaction = mFm.beginTransaction()
        for (i in 0 until count) {
            // Only position 0 is cleared and removed. The list page and the tag pages stay cached.
            if (i != 0) {
                continue
            }
            val fragment = fragments[i]
            fragments[i] = null
            fragment?.let {
                mRemovedFragments.add(it)
                fragmentTransaction.remove(it)
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }
}
