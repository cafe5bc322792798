/*
 * Exercises IndexComicClassifyActivity, whose IndexComicStoreClassifyFragment holds a classify
 * page and a ranking page as child fragments. A test starts the server through TestSupport and
 * sets the global ReadingPref where the pages depend on it. It then builds the activity from an
 * intent, often one recorded by a tap in another screen. screen() finds the host fragment and
 * page() finds its resumed child. The looper is drained after every tap, so loads finish before
 * counts and texts are checked. Tests that stop the server restart it in finally.
 */
package com.lanlatra.novel

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.a.comic.home.IndexComicClassifyActivity
import cn.a.comic.home.IndexComicStoreClassifyFragment
import com.hwangjr.rxbus.RxBus
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookCategoryFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicClassifyFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicRankFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicStoreClassifyFragment
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.app.feature.widget.PagerTitleTextView
import ext.app.base.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComicClassifyTest {

    private fun open(intent: Intent): IndexComicClassifyActivity {
        val activity = Robolectric.buildActivity(IndexComicClassifyActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return activity
    }

    /**
     * The "page" extra picks the first page: 0 opens the classify page and 1 the ranking page, as
     * the tests below show.
     */
    private fun open(page: Int) = open(Intent(RuntimeEnvironment.getApplication(), IndexComicClassifyActivity::class.java).putExtra("page", page))

    /** Opens the screen a header of the classify page leads to. */
    private fun openFromHeader(header: (ComicStoreClassifyFragment) -> View): IndexComicClassifyActivity {
        // The header is taken from a freshly opened classify page and clicked. The intent it
        // records opens a second activity, and that activity is returned.
        Global.getInstance().set(ReadingPref())
        header(open(0).screen<IndexComicStoreClassifyFragment>().page()).performClick()
        return open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    private inline fun <reified T : Fragment> IndexComicClassifyActivity.screen(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private inline fun <reified T : Fragment> Fragment.page(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single { it.isResumed }

    /** Taps the shown text, or the row holding it. */
    private fun tap(root: View, text: String) {
        // Only a shown TextView with exactly that text qualifies. If it has no click listener, its
        // direct parent row takes the click instead.
        val view = TestSupport.find(root, TextView::class.java).first { it.text == text && it.isShown }
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        TestSupport.idle()
    }

    private fun count(root: View, id: Int) = root.findViewById<RecyclerView>(id).adapter!!.itemCount

    private fun scrollToEnd(root: View, id: Int) {
        // Scrolling to the last adapter position is what requests the next page in these lists.
        root.findViewById<RecyclerView>(id).scrollToPosition(count(root, id) - 1)
        TestSupport.idle()
    }

    @Test
    fun storeBarOpensClassifyWhoseSectionsShowTheServerAndWhoseDrawerOpensOnlyOnTrue() {
        TestSupport.server()
        Global.getInstance().set(ReadingPref())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        // The classify entry on the main screen only records an intent, and the activity is then
        // built from it.
        main.findViewById<View>(R.id.tv_classify).performClick()
        val activity = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val host = activity.screen<IndexComicStoreClassifyFragment>()
        val page = host.page<ComicStoreClassifyFragment>()
        val texts = TestSupport.texts(page.requireView())
        // Tags, the ranking name and book titles all come from the server response.
        assertTrue(texts.containsAll(listOf("热血", "治愈", "人气榜", "剑起青云", "独家", "长安夜行录", "国漫", "星海归途")))

        val drawer = host.requireView().findViewById<DrawerLayout>(R.id.drawer)
        // Tapping the all-tags header opens the end drawer, which lists six tags. settle lets the
        // drawer motion finish before isDrawerOpen is read.
        page.heatTagAllView.performClick()
        TestSupport.settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        assertEquals(6, count(drawer, R.id.rv_tag_all))
        // After "TRUE" is posted under open_menu_tag_all on RxBus, the drawer is no longer open.
        RxBus.get().post("open_menu_tag_all", "TRUE")
        TestSupport.settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
    }

    @Test
    fun pagesFollowTheReadingPrefTypeUntilTheSwitchRebuildsThemAndTheRankingStandsAlone() {
        TestSupport.server()
        Global.getInstance().set(ReadingPref(type = 2))
        val host = open(0).screen<IndexComicStoreClassifyFragment>()
        val first = host.page<ComicStoreClassifyFragment>()
        // ReadingPref type 2 becomes the page's gender argument.
        assertEquals(2, first.requireArguments().getInt("gender"))
        // Tapping the first option of the gender switch replaces the page with a new fragment
        // whose gender is 1, and the old fragment is detached.
        host.requireView().findViewById<android.view.ViewGroup>(R.id.id_gender).getChildAt(0).performClick()
        TestSupport.idle()
        val rebuilt = host.page<ComicStoreClassifyFragment>()
        assertTrue(rebuilt !== first && !first.isAdded)
        assertEquals(1, rebuilt.requireArguments().getInt("gender"))
        // The default pref is restored so the rest of this test does not see type 2.
        Global.getInstance().set(ReadingPref())

        val alone = open(1).screen<IndexComicStoreClassifyFragment>()
        alone.page<ComicRankFragment>()
        // Opened on page 1, the host shows the ranking page and a visible tv_indicator.
        assertEquals(View.VISIBLE, alone.requireView().findViewById<View>(R.id.tv_indicator).visibility)
    }

    @Test
    fun titlesShowBesideTheChannelSwitchAndSwitchThePage() {
        TestSupport.server()
        val host = open(0).screen<IndexComicStoreClassifyFragment>()
        val titles = TestSupport.find(host.requireView().findViewById(R.id.indicator), PagerTitleTextView::class.java)
        assertEquals(listOf("分类", "排行"), titles.map { it.text.toString() })
        // getGlobalVisibleRect is true only when part of a view is on screen, so both titles are
        // actually drawn beside the switch.
        assertTrue(titles.all { it.getGlobalVisibleRect(Rect()) })
        titles[1].performClick()
        TestSupport.idle()
        host.page<ComicRankFragment>()
    }

    @Test
    fun classifyPageShowsTheErrorStateUntilARetryLoadsIt() {
        // As in the circle test, the server is down only while the page is built.
        TestSupport.server().stop()
        val page = try {
            open(0).screen<IndexComicStoreClassifyFragment>().page<ComicStoreClassifyFragment>()
        } finally {
            TestSupport.server()
        }
        // Tapping the error text retries the load, which now succeeds and fills in the sections.
        tap(page.requireView(), "加载失败，点击重试")
        assertTrue(TestSupport.texts(page.requireView()).containsAll(listOf("人气榜", "剑起青云")))
    }

    @Test
    fun categoriesPageByThirtyAndShowEmptyAndErrorStates() {
        val server = TestSupport.server()
        // With these extra books the first category holds 33: the first load shows 30, one scroll
        // adds the last 3, and a further scroll adds nothing.
        server.addBooks(1, 30)
        try {
            val classify = openFromHeader { it.classifyContainer }.screen<ComicClassifyFragment>()
            val root = classify.requireView()
            val bookRv = com.lanlatra.novel.modules_bookstore.R.id.rv_category
            val chips = TestSupport.find(root, TextView::class.java).filter { it.id == com.lanlatra.novel.modules_bookstore.R.id.tv_classify_name }
            // The first category chip starts out selected.
            assertEquals(listOf(true, false), chips.take(2).map { it.isSelected })
            var books = classify.page<BookCategoryFragment>().requireView()
            assertEquals(30, count(books, bookRv))
            scrollToEnd(books, bookRv)
            assertEquals(33, count(books, bookRv))
            scrollToEnd(books, bookRv)
            assertEquals(33, count(books, bookRv))

            // Tapping 更新 moves the inner pager to page 1, whose list again opens with 30 books.
            tap(root, "更新")
            books = classify.page<BookCategoryFragment>().requireView()
            assertEquals(1, classify.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.lanlatra.novel.modules_bookstore.R.id.viewpager).currentItem)
            assertEquals(30, count(books, bookRv))
            val pager = classify.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.lanlatra.novel.modules_bookstore.R.id.viewpager)
            // The pager returns to page 0 without animation. Tapping 治愈 then reloads that page in
            // place, so currentItem stays 0 and the list shows the empty state.
            pager.setCurrentItem(0, false)
            tap(root, "治愈")
            assertEquals(0, pager.currentItem)
            books = classify.page<BookCategoryFragment>().requireView()
            assertTrue(TestSupport.texts(books).contains("暂无内容"))
            // With the server down, switching to 热血 shows the error on the same page view. After a
            // restart, the retry tap loads 3 books.
            server.stop()
            tap(root, "热血")
            assertTrue(TestSupport.texts(books).contains("加载失败，点击重试"))
            TestSupport.server()
            tap(books, "加载失败，点击重试")
            assertEquals(3, count(books, bookRv))
        } finally {
            // finally stops the server, so the books added above do not carry over to other tests.
            TestSupport.server().stop()
        }
    }

    @Test
    fun rankingPagesByThirtyKeepsTheChosenMenuAcrossARetryAndBackFinishes() {
        val server = TestSupport.server()
        server.addBooks(1, 30)
        try {
            val activity = openFromHeader { it.rankContainer }
            val rank = activity.screen<IndexComicStoreClassifyFragment>().page<ComicRankFragment>()
            val root = rank.requireView()
            val content = com.lanlatra.novel.modules_bookstore.R.id.rv_ranking_content
            val menus = TestSupport.find(root, TextView::class.java).filter { it.id == com.lanlatra.novel.modules_bookstore.R.id.tv_name }
            // Three ranking menus, with the first one selected.
            assertEquals(listOf(true, false, false), menus.map { it.isSelected })
            assertEquals(30, count(root, content))
            scrollToEnd(root, content)
            // The first load shows 30 entries and the next page brings the total to 36.
            assertEquals(36, count(root, content))

            server.stop()
            // The third menu is chosen while the server is down, so its load fails.
            tap(root, "更新榜")
            assertTrue(TestSupport.texts(root).contains("加载失败，点击重试"))
            TestSupport.server()
            tap(root, "加载失败，点击重试")
            val again = TestSupport.find(root, TextView::class.java).filter { it.id == com.lanlatra.novel.modules_bookstore.R.id.tv_name }
            // The retry keeps the third menu selected and loads its 6 entries.
            assertEquals(listOf(false, false, true), again.map { it.isSelected })
            assertEquals(6, count(root, content))
            // The back button finishes the whole activity.
            root.findViewById<View>(com.lanlatra.novel.modules_bookstore.R.id.ib_back).performClick()
            assertTrue(activity.isFinishing)
        } finally {
            TestSupport.server().stop()
        }
    }
}
