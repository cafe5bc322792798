/*
 * Wraps the store fragment's context so the drawer and title strip code can read strings directly.
 * Titles are the home and newest pages followed by one per heat tag, recomputed from the
 * fragment's tags on each read. Closing the drawer refreshes the pager adapter when it is the
 * comic store adapter.
 */
package cn.a.comic.home

import android.content.Context
import android.content.ContextWrapper
import androidx.drawerlayout.widget.DrawerLayout
import com.lanlatra.novel.modules_index.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The comic store's title strips and drawer (IndexComicStoreFragmentViewExt.kt), in the host
 * fragment's context.
 */
class IndexComicStoreFragmentView(val hostFragment: IndexComicStoreFragment) : ContextWrapper(hostFragment.requireContext()) {

    val ownerFragment: IndexComicStoreFragment get() = hostFragment

    val context: Context get() = baseContext

    val titles: List<String>
        get() = listOf(getString(R.string.store_page_home), getString(R.string.store_page_new)) + hostFragment.tags.map { it.name }

    var commonNavigator: CommonNavigator? = null
    var secondNavigator: CommonNavigator? = null

    /**
     * The themes picked in the drawer take effect when it closes: the store home is rebuilt.
     */
    val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: android.view.View) {
            (hostFragment.viewPager.adapter as? cn.a.comic.home.adapter.page.IndexComicStorePagerAdapter)?.refresh()
        }
    }
}
