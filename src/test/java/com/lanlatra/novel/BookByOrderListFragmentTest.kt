/*
 * Robolectric tests of the list fragment from ComicFragmentServiceImpl.createListFragment, hosted
 * in a bare activity against the TestSupport server. They cover paging to the end, pull-to-refresh
 * with and without the server, and the error state with its retry.
 */
package com.lanlatra.novel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.service.impl.ComicFragmentServiceImpl
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookStoreColumn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookByOrderListFragmentTest {

    private fun show(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before idle lets its first load finish.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        TestSupport.idle()
        return fragment
    }

    private fun list(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.rv)

    private fun count(fragment: Fragment) = list(fragment).adapter!!.itemCount

    private fun refresh(fragment: Fragment) {
        val layout = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
        // The refresh listener is private, so it is read by reflection and called the way a pull
        // gesture would call it.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.idle()
    }

    @Test
    fun pagesUntilTheLastThenRefreshesAndKeepsItemsWhenRefreshFails() {
        val server = TestSupport.server()
        // no columns known: the page searches with an empty key, so all 12 books
        BookStoreColumn.update(emptyMap())
        val fragment = show(ComicFragmentServiceImpl().createListFragment(0, false, 1))
        // the first page (9) does not fill the screen, so the last page (3) follows at once
        assertEquals(12, count(fragment))
        // Scrolling to the end asks for nothing more, since the last page has already come.
        list(fragment).scrollToPosition(11)
        TestSupport.idle()
        assertEquals(12, count(fragment))
        // A refresh with the server up reloads and ends at the same 12.
        refresh(fragment)
        assertEquals(12, count(fragment))
        server.stop()
        try {
            // A refresh fails while the server is stopped: a toast shows and the items stay.
            refresh(fragment)
            assertEquals("刷新失败", ShadowToast.getTextOfLatestToast())
            assertEquals(12, count(fragment))
        } finally {
            // Restarted so later tests have a server.
            TestSupport.server()
        }
    }

    @Test
    fun failureWithNothingShownShowsTheErrorStateAndRetries() {
        // The first load runs with the server stopped; the server is restarted straight after, so
        // the retry can succeed.
        TestSupport.server().stop()
        val fragment = try {
            show(ComicFragmentServiceImpl().createListFragment(0, true, 1))
        } finally {
            TestSupport.server()
        }
        val texts = TestSupport.texts(fragment.requireView())
        assertTrue(texts.contains("加载失败，点击重试"))
        val error = TestSupport.find(fragment.requireView(), android.widget.TextView::class.java).single { it.text == "加载失败，点击重试" }
        // Tapping the error text retries the load.
        error.performClick()
        TestSupport.idle()
        @Suppress("UNCHECKED_CAST")
        val adapter = list(fragment).adapter as CommonRecyclerViewAdapter<com.lanlatra.novel.sharebean.SimpleNovelBean>
        // The retry fills the list with six items, and the error text goes away.
        assertEquals(6, adapter.itemCount)
        assertTrue(TestSupport.texts(fragment.requireView()).none { it == "加载失败，点击重试" })
    }
}
