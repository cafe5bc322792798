/*
 * Checks the book detail activity against the server's data. It covers opening from the store, the
 * header, detail and catalog, the bookshelf toggle, the wait-for-chapters guard on reading and the
 * catalog, sharing, the reaction to a login event, a failed jump to the reader, and count
 * formatting. Each test opens the activity through open(), which starts the server, passes book_id
 * and optional boolean extras, and waits with TestSupport.idle() before returning. Some tests call
 * activity.screen.showNovelDetail directly to put the screen into a chosen state without a network
 * round trip.
 */
package com.lanlatra.novel

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bookstore.catalog.BookDetailCatalogDialog
import app.novel.bookshelf.BookshelfManager
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookDetailFragment
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookDetailTest {

    /**
     * Each pair in extras becomes a boolean intent extra, for example "jump_to_reader" to true,
     * before the activity is built.
     */
    private fun open(bookId: Long, vararg extras: Pair<String, Boolean>): BookDetailActivity {
        TestSupport.server()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookDetailActivity::class.java).putExtra("book_id", bookId)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return activity
    }

    /**
     * single() throws unless exactly one BookDetailFragment is attached, so a duplicate or missing
     * detail tab fails the test here.
     */
    private fun detailPage(activity: BookDetailActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single().requireView()

    @Test
    fun aBookTappedInTheStoreOpensItsDetail() {
        TestSupport.server()
        val main = Robolectric.buildActivity(com.lanlatra.novel.modules.index.ui.MainActivity::class.java).setup().get()
        TestSupport.idle()
        // Finds the store card whose title reads this book's name and clicks the title's parent,
        // which is the view holding the click listener.
        TestSupport.find(main.window.decorView, TextView::class.java).first { it.id == R.id.tv_title && it.text == "剑起青云" }
            .let { (it.parent as View).performClick() }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, intent.component?.className)
        assertEquals(1L, intent.getLongExtra("book_id", 0))

        val activity = open(1)
        val header = TestSupport.texts(activity.findViewById(R.id.fl_header))
        // The header shows the title, the author and a chapter count of 5. The read count ends in
        // the ten-thousand unit and the update line ends with its suffix.
        assertTrue(header.containsAll(listOf("剑起青云", "墨云生", "5")))
        assertTrue(header.any { it.endsWith("万") } && header.any { it.endsWith("更新") })
        assertTrue(activity.mTvScore.text.endsWith("分"))
        assertEquals(5, activity.mRvCatelog.adapter!!.itemCount)
        val page = TestSupport.texts(detailPage(activity))
        assertTrue(page.containsAll(listOf("连载", "连载至 第5话", "墨云生")))
    }

    @Test
    fun startReadingWaitsForChaptersAndTheShelfToggles() {
        val activity = open(1)
        // The shelf button toggles. The first click shelves book 1 and selects the button, and the
        // second click removes it with a toast.
        activity.mLlAddBookshelf.performClick()
        assertTrue(BookshelfManager.instance.isInBookshelf("1"))
        assertEquals("移出书架", activity.mTvAddBookshelf.text)
        assertTrue(activity.mLlAddBookshelf.isSelected)
        activity.mLlAddBookshelf.performClick()
        assertFalse(BookshelfManager.instance.isInBookshelf("1"))
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast())
        assertEquals("加入书架", activity.mTvAddBookshelf.text)

        // This NovelDetail has no chapters, so starting to read shows the wait toast. The shelf
        // click that follows leaves the book off the shelf.
        activity.screen.showNovelDetail(NovelDetail().apply { id = 1; title = "剑起青云" })
        activity.mTvStartReader.performClick()
        assertEquals("请等待章节加载完成", ShadowToast.getTextOfLatestToast())
        activity.mLlAddBookshelf.performClick()
        assertFalse(BookshelfManager.instance.isInBookshelf("1"))
    }

    @Test
    fun shareOpensTheSystemShareSheet() {
        val activity = open(2)
        activity.mIbShare.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share sheet wraps the actual send intent in EXTRA_INTENT. Its text carries the
        // author's name.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("墨云生"))
    }

    @Test
    fun catalogListsChaptersAndGivesNaturalIndexInReverseOrder() {
        // With the server stopped, chapters never load, so the catalog button shows the wait toast
        // instead of a dialog. open() below calls server() again before the activity is built.
        TestSupport.server().stop()
        Robolectric.buildActivity(BookDetailActivity::class.java, Intent().putExtra("book_id", 1L)).setup().get()
            .findViewById<View>(R.id.ll_look_catelog).performClick()
        assertEquals("请等待章节加载完成", ShadowToast.getTextOfLatestToast())

        val activity = open(1)
        activity.findViewById<View>(R.id.ll_look_catelog).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.texts(dialog.window!!.decorView).contains("全部章节（5）"))

        var picked = -1
        // Five chapters with indexes 0 to 4, titled 第1话 to 第5话.
        val detail = NovelDetail().apply { id = 1; chapters = (0 until 5).map { BookChapterBean(it.toLong(), 1, it, "第${it + 1}话") } }
        val catalog = BookDetailCatalogDialog(activity, detail) { picked = it }
        catalog.show()
        catalog.scrollToChapter(1)
        // The order is toggled twice, back to the order it started in, and the top row is then
        // tapped.
        catalog.findViewById<View>(R.id.tv_reverse_order).performClick()
        catalog.findViewById<View>(R.id.tv_reverse_order).performClick()
        val list = catalog.findViewById<RecyclerView>(R.id.rv_category)
        // measure(0, 0) with unspecified specs and a 500×1000 layout give the list its view
        // holders before position 0 is looked up.
        list.measure(0, 0)
        list.layout(0, 0, 500, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The top row maps to index 4, the last of the five chapters, so the callback gets the
        // chapter's own index rather than the row position.
        assertEquals(4, picked)
    }

    @Test
    fun loginReloadsTheDetailAndAFailedJumpFinishes() {
        val activity = open(1)
        val star = detailPage(activity).findViewById<TextView>(R.id.tv_star_label)
        assertEquals("轻点评分", star.text)
        // Logs in by writing only the returned token into the user preferences. User.isLogin()
        // then reports a session, with no call to User.login.
        app.novel.basic.network.Api.post<Map<String, Any>>("api/user/login", Map::class.java, "userName" to "reader", "password" to "123456")
            .subscribe { RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", it["token"] as String).commit() }
        TestSupport.idle()
        assertTrue(User.isLogin())
        // The RxBus "login" event makes the already open detail reload, and the star label
        // switches to the reviewed state.
        RxBus.get().post("login", "login")
        TestSupport.idle()
        assertTrue(star.text.endsWith("已点评"))

        // Book 999 with jump_to_reader has no chapters to jump to, so the activity shows the
        // failure toast and finishes.
        val jump = open(999, "jump_to_reader" to true)
        assertEquals("获取章节信息失败", ShadowToast.getTextOfLatestToast())
        assertTrue(jump.isFinishing)
    }

    @Test
    fun readCountsOver10000AreIn10ThousandsAndTheUpdateLineFollowsTheDetail() {
        val activity = open(1)
        // Counts above 10000 are divided into the ten-thousand unit with one decimal (25600
        // becomes 2.6万). Exactly 10000 stays as digits.
        assertEquals("2.6万", activity.screen.formatCount(25600).toString())
        assertEquals("10000", activity.screen.formatCount(10000).toString())
        val update = activity.mTvUpdateTime
        // An updateTime of 0, the default, hides the update line. Any other value shows it.
        activity.screen.showNovelDetail(NovelDetail().apply { id = 1 })
        assertEquals(View.GONE, update.visibility)
        activity.screen.showNovelDetail(NovelDetail().apply { id = 1; updateTime = 1760000000 })
        assertEquals(View.VISIBLE, update.visibility)
    }
}
