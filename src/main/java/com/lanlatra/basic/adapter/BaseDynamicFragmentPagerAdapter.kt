/*
 * A PagerAdapter that caches one fragment per position and gathers every add, attach, detach,
 * remove and lifecycle change of one pager update into a single transaction, which finishUpdate
 * commits. Pages leaving the window are detached while still cached and removed otherwise.
 * Fragments queued in mRemovedFragments are removed at the next finishUpdate. Pages other than the
 * current one are capped at STARTED, and the primary page is moved to RESUMED.
 */
package com.lanlatra.basic.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter

/**
 * A ViewPager adapter of fragments that keeps each page's fragment and can drop them
 * (mRemovedFragments) so that the pages are created again. Only the current page is resumed.
 */
open class BaseDynamicFragmentPagerAdapter(protected val mFm: FragmentManager) : PagerAdapter() {

    /**
     * Pages of a fragment live in its child fragment manager.
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager)

    /**
     * The index is the page position, and null marks a page not built yet. getItem creates the
     * list on first use.
     */
    protected var mFragments: ArrayList<Fragment?>? = null
    protected val mRemovedFragments = ArrayList<Fragment>()

    private var transaction: FragmentTransaction? = null
    private var primaryItem: Fragment? = null

    open fun createFragment(position: Int): Fragment = Fragment()

    open fun getFragmentCount(): Int = 0

    override fun getCount(): Int = getFragmentCount()

    /**
     * The page's fragment, created on first use.
     */
    open fun getItem(position: Int): Fragment {
        val fragments = mFragments ?: ArrayList<Fragment?>().also { mFragments = it }
        // Example: asking for position 3 with two cached entries pads positions 2 and 3 with null,
        // then creates page 3.
        while (fragments.size <= position) fragments.add(null)
        return fragments[position] ?: createFragment(position).also { fragments[position] = it }
    }

    open fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * One transaction is shared from its first use until finishUpdate commits and clears it.
     */
    private fun transaction(): FragmentTransaction = transaction ?: mFm.beginTransaction().also { transaction = it }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = getItem(position)
        // A fragment already added or detached is only reattached; a new one is added to the
        // pager's container, which therefore needs an id.
        if (fragment.isAdded || fragment.isDetached) {
            transaction().attach(fragment)
        } else {
            transaction().add(container.id, fragment)
        }
        if (fragment !== primaryItem) transaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        // A fragment still cached is detached, which keeps its state for a return; one no longer
        // cached is removed.
        if (mFragments?.contains(fragment) == true) {
            transaction().detach(fragment)
        } else {
            transaction().remove(fragment)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragment !== primaryItem) {
            // The previous page drops back to STARTED only while it is still added.
            primaryItem?.let { if (it.isAdded) transaction().setMaxLifecycle(it, Lifecycle.State.STARTED) }
            transaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            primaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        mRemovedFragments.forEach { if (it.isAdded) transaction().remove(it) }
        mRemovedFragments.clear()
        // commitNowAllowingStateLoss applies the changes synchronously and does not throw after
        // state is saved, so the pager finds the views at once.
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view

    override fun getItemPosition(obj: Any): Int {
        // A cached fragment keeps its index. When mFragments no longer holds a fragment,
        // notifyDataSetChanged makes the pager destroy that page and request a new one.
        val index = mFragments?.indexOf(obj as Fragment) ?: -1
        return if (index >= 0) index else POSITION_NONE
    }
}
