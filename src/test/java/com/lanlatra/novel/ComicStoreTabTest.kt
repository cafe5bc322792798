/*
 * Checks the comic store fragment that MainActivity attaches at launch. It has two title strips
 * driving one ViewPager, a home list built by IndexComicStoreHomeAdapter, and tag pages of
 * BookByOrderListFragment. startStore() starts the server, builds MainActivity and returns it
 * together with the single store fragment. Tests then click titles, scroll or tap banners, and
 * read the intents the app records. Lists are read through their adapters, so the assertions cover
 * the items loaded rather than the rows laid out.
 */
package com.lanlatra.novel

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.a.comic.home.IndexComicStoreFragment
import cn.a.comic.home.IndexComicStoreHomeAdapter
import cn.app.comic.home.bean.TitleMoreBean
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookByOrderListFragment
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.sharebean.SimpleNovelBean
import common.app.feature.widget.PagerTitleTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import cn.a.comic.home.IndexComicThemesActivity
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.ui.web.WebBrowserActivity
import com.lanlatra.novel.sharebean.ReadingPref
import ext.app.base.global.Global
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComicStoreTabTest {

    @Test
    fun storeShowsServerBooksUnderBothStripsAndTitlesMoveThePager() {
        TestSupport.server()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val store = activity.supportFragmentManager.fragments.filterIsInstance<IndexComicStoreFragment>().single()
        val top = TestSupport.find(store.topIndicator, PagerTitleTextView::class.java)
        val bottom = TestSupport.find(store.bottomIndicator, PagerTitleTextView::class.java)
        // Both strips must show these eight titles in this order. Index 2 is used below.
        val titles = listOf("推荐", "最新", "独家", "完结", "新作", "高分", "人气", "改编")
        assertEquals(titles, top.map { it.text.toString() })
        assertEquals(titles, bottom.map { it.text.toString() })

        // The first child fragment is the home page. Its items are read from the adapter to find
        // the TitleMoreBean section header.
        val home = store.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(com.lanlatra.novel.modules_index.R.id.rv)
        val homeItems = (0 until home.adapter!!.itemCount).map { (home.adapter as IndexComicStoreHomeAdapter).getItem(it) }
        assertTrue(homeItems.filterIsInstance<TitleMoreBean>().any { it.name == "最TOP推荐" })

        // Clicking a bottom title moves the pager and recolours the top strip: title 2 takes
        // selectedColor and title 0 returns to normalColor.
        bottom[2].performClick()
        TestSupport.idle()
        assertEquals(2, store.viewPager.currentItem)
        assertEquals(top[2].selectedColor, top[2].currentTextColor)
        assertEquals(top[0].normalColor, top[0].currentTextColor)
        // The resumed BookByOrderListFragment is the page now shown, index 2.
        val tagPage = store.childFragmentManager.fragments.filterIsInstance<BookByOrderListFragment>()
            .single { it.isResumed }
        val list = tagPage.requireView().findViewById<RecyclerView>(com.lanlatra.novel.modules_bookstore.R.id.rv)
        @Suppress("UNCHECKED_CAST")
        val books = list.adapter as CommonRecyclerViewAdapter<SimpleNovelBean>
        assertTrue(books.itemCount > 0)
        val tagged = (0 until books.itemCount).map { books.getItem(it).id }
        // The page must hold some books but fewer than 12.
        assertTrue(tagged.isNotEmpty() && tagged.size < 12)
    }

    private fun startStore(): Pair<MainActivity, IndexComicStoreFragment> {
        TestSupport.server()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<IndexComicStoreFragment>().single()
    }

    @Test
    fun aPageTheStoreComesBackToShowsItsBooksAgain() {
        val (_, store) = startStore()
        val titles = TestSupport.find(store.bottomIndicator, PagerTitleTextView::class.java)
        // Leaving page 3 for page 7 and coming back checks that the returned-to page is shown with
        // its books. settle waits for the pager to come to rest.
        for (index in listOf(3, 7, 3)) { // 完结 → 改编 → 完结
            titles[index].performClick()
            TestSupport.settle(store.requireView())
        }
        val page = store.childFragmentManager.fragments.filterIsInstance<BookByOrderListFragment>().single { it.isResumed }
        assertTrue(page.requireView().isShown)
        assertTrue(page.requireView().findViewById<RecyclerView>(com.lanlatra.novel.modules_bookstore.R.id.rv).adapter!!.itemCount > 0)
    }

    @Test
    fun aFailedMorePageIsReportedAndAskedForAgain() {
        val (_, store) = startStore()
        val home = store.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(com.lanlatra.novel.modules_index.R.id.rv)
        // The count before the failed load, used later to show that the retry added items.
        val count = home.adapter!!.itemCount
        TestSupport.server().stop()
        try {
            // Reaching the end with the server down asks for more items, and the failure shows a
            // toast beginning with 失败：.
            home.scrollToPosition(count - 1)
            TestSupport.idle()
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："))
        } finally {
            TestSupport.server()
        }
        // Scrolling up and back to the end requests the same page again, which now succeeds and
        // grows the list.
        home.scrollBy(0, -10000)
        TestSupport.idle()
        home.scrollBy(0, 10000)
        TestSupport.idle()
        assertTrue(home.adapter!!.itemCount > count)
    }

    @Test
    fun httpBannerTapOpensTheWebScreenWithTheChannel() {
        val (activity, _) = startStore()
        // Each banner ImageView carries its BookstoreBanner as the view tag. The first one whose
        // path type is "http" is used.
        val banner = TestSupport.find(activity.window.decorView, android.widget.ImageView::class.java)
            .first { (it.tag as? BookstoreBanner)?.path?.type == "http" }
        banner.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, next.component?.className)
        // The url extra carries the banner's address with a channel query parameter.
        assertEquals("http://localhost/event/1?channel=official", next.getStringExtra("url"))
    }

    @Test
    fun themesButtonOpensThemesWhoseCompleteKeepsTheChoice() {
        val (_, store) = startStore()
        store.themesButton.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(IndexComicThemesActivity::class.java.name, intent.component?.className)
        val themes = Robolectric.buildActivity(IndexComicThemesActivity::class.java, intent).setup().get()
        TestSupport.idle()
        val names = TestSupport.find(themes.window.decorView, android.widget.TextView::class.java)
            .filter { it.id == com.lanlatra.novel.modules_index.R.id.tv_name }
        // Selecting the first and third themes and tapping complete stores theme ids 1 and 3 in
        // the global ReadingPref and finishes the screen.
        names[0].performClick()
        names[2].performClick()
        TestSupport.idle()
        themes.findViewById<android.view.View>(com.lanlatra.novel.modules_index.R.id.tv_complete).performClick()
        assertEquals(listOf(1, 3), Global.getInstance().get(ReadingPref::class.java)!!.themeIds)
        assertTrue(themes.isFinishing)
    }
}
