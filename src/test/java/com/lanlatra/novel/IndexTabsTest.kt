/*
 * Walks the bookshelf, popularize and me tabs of MainActivity. tab() starts the server, builds a
 * new MainActivity and clicks the child of ll_tabs at the given index, so each call yields a
 * separate activity. Shelf and history data come from BookshelfManager or the "bookshelf"
 * SharedPreferences. Navigation is checked through the intents the shadow application records,
 * which nextStarted() pops one at a time.
 */
package com.lanlatra.novel

import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bookstore.span.RoundBadgeSpan
import app.novel.bookshelf.BookshelfManager
import app.skin.SkinManager
import com.lanlatra.basic.widget.RvSlideLayout
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.widget.BookDetailTopMarkBgView
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.reader.CollBookBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.base.json.gson.GsonHelper

@RunWith(RobolectricTestRunner::class)
class IndexTabsTest {

    private fun tab(index: Int): MainActivity {
        TestSupport.server()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        activity.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(index).performClick()
        TestSupport.idle()
        return activity
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Each slidable shelf row is an RvSlideLayout, which opens to show a remove button.
     */
    private fun rows(activity: MainActivity) = TestSupport.find(activity.window.decorView, RvSlideLayout::class.java)

    @Test
    fun bookshelfShowsRecommendationsThenFollowsTheShelf() {
        val activity = tab(1)
        val shelf = activity.findViewById<RecyclerView>(R.id.rv_bookshelf)
        val recommend = shelf.findViewById<RecyclerView>(R.id.rv_recommend)
        // An empty shelf shows three recommendations.
        assertEquals(3, recommend.adapter!!.itemCount)
        val books = (1..2).map { CollBookBean(it.toString(), "书$it") }
        books.forEach { BookshelfManager.instance.addToBookshelf(activity, it) }
        TestSupport.idle()
        // The two books plus one more adapter item make three. After a book is removed the count
        // is two.
        assertEquals(3, shelf.adapter!!.itemCount)
        // The title's parent row takes the click and starts an activity with book_id "1".
        TestSupport.find(shelf, TextView::class.java).first { it.text == "书1" }.let { (it.parent as View).performClick() }
        assertEquals("1", nextStarted().getStringExtra("book_id"))

        // one row open at a time; its remove button takes the book off the shelf
        val (first, second) = rows(activity)
        first.open()
        second.open()
        assertTrue(second.isOpen && !first.isOpen)
        second.findViewById<View>(R.id.tv_remove).performClick()
        TestSupport.idle()
        assertEquals(2, shelf.adapter!!.itemCount)
        shelf.findViewById<TextView>(R.id.tv_find_book).performClick()
        // The find-book link starts an intent whose page extra is 3.
        assertEquals(3, nextStarted().getIntExtra("page", 0))
    }

    @Test
    fun meTabHistoryOpensTheReaderOrTheDetailAndThePlaceholderGoesToTheStore() {
        // The "bookshelf" prefs in private mode (0). Read records are stored there as JSON under
        // record_<id>.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bookshelf", 0)
        val activity = tab(4)
        val history = activity.findViewById<RecyclerView>(R.id.rv_history)
        // With no history, the placeholder cover switches the main pager to MainActivity.startTab.
        history.findViewById<View>(R.id.iv_cover).performClick()
        TestSupport.idle()
        assertEquals(MainActivity.startTab, activity.findViewById<ViewPager2>(com.lanlatra.novel.modules_index.R.id.viewpager).currentItem)

        // Three records with times 3, 2 and 1. The covers below appear in that order, ids 1, 2 and
        // 3.
        prefs.edit()
            .putString("record_1", GsonHelper.toJson(BookReadRecord("1", "剑起青云", time = 3, collBook = CollBookBean("1", "剑起青云"))))
            .putString("record_2", GsonHelper.toJson(BookReadRecord("2", "书2", time = 2)))
            .putString("record_3", GsonHelper.toJson(BookReadRecord("3", "本地书", time = 1, isLocal = true))).commit()
        // commit() writes synchronously, so the new activity reads all three records.
        val again = tab(4)
        val covers = TestSupport.find(again.findViewById(R.id.rv_history), android.widget.ImageView::class.java)
        // A record with a collBook starts an intent with the String book_id. A record without one
        // opens BookDetailActivity with a Long id. A local record starts nothing.
        covers[0].performClick()
        assertEquals("1", nextStarted().getStringExtra("book_id"))
        covers[1].performClick()
        val detail = nextStarted()
        assertEquals(BookDetailActivity::class.java.name, detail.component?.className)
        assertEquals(2L, detail.getLongExtra("book_id", 0))
        covers[2].performClick()
        assertNull(nextStarted())
    }

    @Test
    fun popularizeShowsItsPageAndTheJoinedPiecesAct() {
        val activity = tab(3)
        // Tab 3 shows the popularize page.
        assertTrue(TestSupport.texts(activity.window.decorView).contains("推广"))
        // the store's book cells badge their status
        val store = tab(0)
        val desc = TestSupport.find(store.window.decorView, TextView::class.java).first { it.id == com.lanlatra.novel.modules_bookstore.R.id.tv_desc }
        // The first tv_desc text in the store holds exactly one RoundBadgeSpan.
        assertEquals(1, (desc.text as Spanned).getSpans(0, desc.text.length, RoundBadgeSpan::class.java).size)
        // the book detail's top mark follows a skin change
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, android.content.Intent().putExtra("book_id", 1L)).setup().get()
        val mark = detail.findViewById<BookDetailTopMarkBgView>(com.lanlatra.novel.modules_bookstore.R.id.v_top_mark)
        val before = mark.background.constantState
        SkinManager.getInstance().changeSkin(skin.base.observer.Skins())
        // Only checks that a background exists both before and after the skin change.
        assertTrue(before != null && mark.background != null)
    }
}
