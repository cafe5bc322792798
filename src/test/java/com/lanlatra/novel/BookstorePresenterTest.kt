/*
 * Tests BookstorePresenter's home loading through an ErrorCallback that records "complete" or the
 * error message into events. JUnit makes a new test instance per test, so each test starts with an
 * empty list. loadPlaceholder answers at once, while loadBookstore and loadNovelPage need
 * TestSupport.idle() before their results arrive.
 */
package com.lanlatra.novel

import app.bookstore.BookstorePresenter
import app.util.common.ErrorCallback
import cn.app.comic.api.comic.bean.ComicBannerBean
import cn.app.comic.api.main.bean.HighScoreRecommendBean
import cn.app.comic.api.main.bean.HomeNewBean
import cn.app.comic.api.main.bean.TopRecommendBean
import cn.app.comic.home.bean.TitleMoreBean
import com.lanlatra.novel.sharebean.SimpleNovelBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookstorePresenterTest {

    private val events = mutableListOf<String>()
    private val presenter = BookstorePresenter(object : ErrorCallback {
        override fun onComplete() {
            events.add("complete")
        }

        override fun onError(message: String) {
            events.add(message)
        }
    })

    @Test
    fun placeholderGivesSixFakeNovelsAtOnce() {
        var items: List<Any> = emptyList()
        // The placeholder items arrive synchronously, before any idle(), and the callback still
        // reports complete.
        presenter.loadPlaceholder { items = it }
        assertEquals(6, items.size)
        assertEquals("多啦C梦", (items[2] as SimpleNovelBean).title)
        assertEquals(listOf("complete"), events)
    }

    @Test
    fun bookstoreBuildsTheHomeFromTheServer() {
        TestSupport.server()
        var items: List<Any> = emptyList()
        presenter.loadBookstore(1) { items = it }
        TestSupport.idle()
        assertTrue(items[0] is ComicBannerBean)
        assertEquals(3, (items[0] as ComicBannerBean).banners.size)
        val headers = items.filterIsInstance<TitleMoreBean>().map { it.name }
        // The home list is built in order: banner, then a header followed by its content for each
        // section. Item 1 is the header with id 104, item 2 its new-books block, and items 4 and 6
        // are the top and high-score blocks.
        assertEquals(listOf("机甲限免", "最TOP推荐", "高分推荐", "猜你喜欢"), headers)
        assertEquals(104, (items[1] as TitleMoreBean).id)
        assertEquals(6, (items[2] as HomeNewBean).novels.size)
        assertTrue(items[4] is TopRecommendBean && items[6] is HighScoreRecommendBean)
        assertEquals(listOf("complete"), events)
    }

    @Test
    fun bookstoreWithoutATodayColumnFallsBackAndPagesTheRest() {
        TestSupport.server()
        var items: List<Any> = emptyList()
        presenter.loadBookstore(2) { items = it }
        TestSupport.idle()
        val today = items[1] as TitleMoreBean
        // Page 2 has no today column, so the presenter adds a fallback header named 今日热门速递 with id
        // −10.
        assertEquals("今日热门速递" to -10, today.name to today.id)
        var page: List<Any> = emptyList()
        var more = true
        presenter.loadNovelPage(2, 10) { list, hasMore -> page = list; more = hasMore }
        TestSupport.idle()
        assertEquals(2, page.size)
        // A page of 10 that returns only 2 novels reports that there are no more pages.
        assertEquals(false, more)
    }

    @Test
    fun failureReportsTheMessage() {
        val server = TestSupport.server()
        server.stop()
        try {
            presenter.loadBookstore(1) { events.add("items") }
            presenter.loadNovelPage(1, 10) { _, _ -> events.add("page") }
            TestSupport.idle()
            // With the server stopped, each call reports exactly one error prefixed 失败：. Neither
            // the item callbacks nor complete run. The finally block starts the server again.
            assertEquals(2, events.size)
            assertTrue(events.all { it.startsWith("失败：") })
        } finally {
            TestSupport.server()
        }
    }
}
