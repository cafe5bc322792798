/*
 * Lets an adapter subclass declare its pages as properties delegated to lazyFragment, which caches
 * each page's fragment by index in the adapter.
 */
package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.properties.ReadOnlyProperty

/**
 * A FragmentStateAdapter that keeps the fragment it created at each index, so the pages can be
 * read back as properties (see lazyFragment).
 */
abstract class FragmentStateAdapter2(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Keyed by page index. getOrPut calls the factory only when the index is absent, so each index
     * keeps its first fragment.
     */
    internal val createdFragments = HashMap<Int, Fragment>()
}

/**
 * The fragment the adapter created at this index, or a new one from the factory.
 */
fun <F : Fragment> lazyFragment(index: Int, factory: () -> F): ReadOnlyProperty<FragmentStateAdapter2, F> =
    ReadOnlyProperty { adapter, _ ->
        @Suppress("UNCHECKED_CAST")
        adapter.createdFragments.getOrPut(index, factory) as F
    }
