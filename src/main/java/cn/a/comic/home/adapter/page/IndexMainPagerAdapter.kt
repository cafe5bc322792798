/*
 * ViewPager2 adapter for the five main tabs. The store and the bookshelf share positions 0 and 1,
 * and circle, popularize and me sit at 2, 3 and 4. Each tab fragment is a property bound to its
 * position through lazyFragment with a factory object. createFragment hands out those properties
 * instead of constructing pages itself. The store's position is startTab, which is
 * MainActivity.startTab when the host is a MainActivity and 0 otherwise.
 */
package cn.a.comic.home.adapter.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter2
import androidx.viewpager2.adapter.lazyFragment

import cn.a.comic.home.IndexComicCircleFragment
import cn.a.comic.home.IndexComicStoreFragment

import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.index.ui.fragment.IndexBookshelfFragment
import com.lanlatra.novel.modules.index.ui.fragment.IndexMeFragment2
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment

/**
 * 漫画首页页面适配器
 */
class IndexMainPagerAdapter(val activity: FragmentActivity) : FragmentStateAdapter2(activity) {

    val circleFragment: IndexComicCircleFragment by lazyFragment(2, CircleFragmentFactory)

    /**
     * Bookshelf and store share positions 0 and 1. The store sits at startTab, and the bookshelf
     * sits at bookshelfTabIndex, the other one.
     */
    val bookshelfFragment: IndexBookshelfFragment by lazyFragment(
        bookshelfTabIndex,
        BookshelfFragmentFactory
    )
    val storeFragment: IndexComicStoreFragment by lazyFragment(
        startTab,
        StoreFragmentFactory
    )
    /**
     * Me and popularize sit at fixed positions 4 and 3, whatever startTab is.
     */
    val meFragment: IndexMeFragment2 by lazyFragment(4, MeFragmentFactory)
    val popularizeFragment: IndexPopularizeFragment by lazyFragment(3, PopularizeFragmentFactory)

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0, 1 -> {
                // With startTab 1, position 1 gives the store and position 0 gives the bookshelf.
                // With startTab 0, position 0 gives the store and position 1 gives the bookshelf.
                if (startTab == position) storeFragment else bookshelfFragment
            }
            2 -> {
                circleFragment
            }
            3 -> {
                popularizeFragment
            }
            4 -> {
                meFragment
            }
            else -> Fragment()
        }
    }

    /**
     * The count is fixed at five, matching positions 0 to 4 in createFragment. Any other position
     * gets a blank Fragment.
     */
    override fun getItemCount(): Int {
        return 5
    }

    /**
     * 书架选项卡索引
     */
    val bookshelfTabIndex: Int get() = if (startTab == 1) 0 else 1

    /**
     * 初始选项卡索引
     */
    val startTab: Int get() = if (activity is MainActivity) MainActivity.startTab else 0

    /**
     * Each factory is a singleton function object that builds a new fragment on every invoke.
     * lazyFragment receives it together with the page position.
     */
    private object CircleFragmentFactory : () -> IndexComicCircleFragment {
        override fun invoke(): IndexComicCircleFragment {
            return IndexComicCircleFragment()
        }
    }

    private object BookshelfFragmentFactory : () -> IndexBookshelfFragment {
        override fun invoke(): IndexBookshelfFragment {
            return IndexBookshelfFragment()
        }
    }

    private object StoreFragmentFactory : () -> IndexComicStoreFragment {
        override fun invoke(): IndexComicStoreFragment {
            return IndexComicStoreFragment()
        }
    }

    private object MeFragmentFactory : () -> IndexMeFragment2 {
        override fun invoke(): IndexMeFragment2 {
            return IndexMeFragment2()
        }
    }

    private object PopularizeFragmentFactory : () -> IndexPopularizeFragment {
        override fun invoke(): IndexPopularizeFragment {
            return IndexPopularizeFragment()
        }
    }
}
