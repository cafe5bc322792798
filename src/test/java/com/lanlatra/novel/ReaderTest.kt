/*
 * Exercises the reading flow end to end under Robolectric against BackendServer. It opens the
 * reader from the book detail screen, from the catalog dialog and from a jump extra, and turns
 * pages by taps and by the volume key. It also drives the auto-read, more and error-report menus.
 * detail and reader call TestSupport.server before building an activity, so requests made during
 * setup are answered. reader builds ReaderActivity straight from the book fetched through Api,
 * while startedReader builds whichever intent the app started. Settings, reading records and
 * reading time written by one reader are read back by a later one in the same test.
 */
package com.lanlatra.novel

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import app.novel.bookshelf.BookshelfManager
import app.novel.bookshelf.ChapterCache
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.modules.reader.ui.ReaderActivity
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.NovelDetail
import lib.app.base.util.formatDate
import lib.common.module.reader.core.auto.manager.AutoReadManager
import lib.common.module.reader.core.page.setting.ReadSettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private fun detail(vararg extras: Pair<String, Any>): BookDetailActivity {
        TestSupport.server()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookDetailActivity::class.java).putExtra("book_id", 1L)
        // Only Int and Boolean extras are handled: any other value type makes the Boolean cast
        // throw.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as Boolean) }
        return Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get().also { TestSupport.idle() }
    }

    /** The reader the app started last. */
    private fun startedReader(): ActivityController<ReaderActivity> {
        // nextStartedActivity removes the intent it returns, so each call needs a new start by the
        // app.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, intent.component?.className)
        // Returns the controller rather than the activity, so a test can pause the reader, after
        // which the stored record and reading time are checked.
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().also { TestSupport.idle() }
    }

    private fun reader(chapterPos: Int): ReaderActivity {
        TestSupport.server()
        var book: NovelDetail? = null
        // The subscriber fills book. The idle call lets any main-thread delivery run first, and
        // book!! fails the test if nothing arrived.
        Api.get<NovelDetail>("api/book/detail", NovelDetail::class.java, "id" to 1).subscribe { book = it }
        TestSupport.idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReaderActivity::class.java)
            .putExtra("book_id", 1L).putExtra("coll_book", book!!.collBook).putExtra("book_chapter_pos", chapterPos)
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get().also { TestSupport.idle() }
    }

    /** A tap on the page at this share of its width. */
    private fun tap(reader: ReaderActivity, share: Float) {
        val page = reader.findViewById<View>(R.id.fl_reader)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Both events carry time 0, so the pair reads as a quick tap at x = width × share and
            // y = 200; on a page 1000 wide, share 0.9 gives x = 900. In these tests 0.9 turns
            // forward, 0.1 turns back, and 0.5 opens the menu.
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, page.width * share, 200f, 0))
        }
        TestSupport.idle()
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due. TestSupport.idle only runs what is due now, so timed auto paging, reading time and
     * screen lock need this.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun page(reader: ReaderActivity) = reader.findViewById<TextView>(R.id.tv_page).text.toString()

    @Test
    fun startReadingShowsTheCoverThenPagesChapterByChapterAndKeepsTheRecord() {
        // Chapter 102 gets 1200 characters, enough to need more than two pages, which the later
        // page checks depend on.
        ChapterCache.write("1", 102, "长夜".repeat(600))
        detail().mTvStartReader.performClick()
        var controller = startedReader()
        var reader = controller.get()
        val cover = TestSupport.texts(reader.findViewById(R.id.fl_cover))
        // 1771400000 still fits in an Int, but times 1000 it would not, so the 1000L makes the
        // product a Long of milliseconds.
        val time = "更新/" + formatDate(1771400000 * 1000L, "yyyy-MM-dd HH:mm")
        assertEquals(listOf("剑起青云", "作者/墨云生", time, "5章", "分类", "热血", "连载"), cover)

        tap(reader, 0.9f)
        assertEquals(View.GONE, reader.findViewById<View>(R.id.fl_cover).visibility)
        assertTrue(page(reader).startsWith("第1话 残剑\n\n青石村后山"))
        // One more right tap reaches chapter 2, so chapter 1 fits on a single page here.
        tap(reader, 0.9f)
        val pages = reader.pageLoader.pages
        assertTrue(pages.size > 2 && page(reader).startsWith("第2话 入门\n\n长夜"))
        // Joining the pages and removing the title header gives back the cached text exactly, so
        // paging neither drops nor repeats characters.
        assertEquals("长夜".repeat(600), pages.joinToString("").removePrefix("第2话 入门\n\n"))
        tap(reader, 0.1f)
        assertEquals(0, reader.pageLoader.chapterPos)
        // From chapter 0, two right taps reach chapter 2's first page and then its second, so the
        // index reads 2 out of that chapter's page count.
        tap(reader, 0.9f)
        tap(reader, 0.9f)
        assertEquals("2/${pages.size}", reader.findViewById<TextView>(R.id.tv_page_index).text)

        // Five seconds pass on the clock before the pause, and the stored record and time are read
        // only after pause.
        idleFor(5)
        controller.pause()
        assertEquals(1, BookshelfManager.instance.getReadRecord("1")!!.chapterPos)
        // readingTime is in milliseconds; dividing by 1000 gives 5 whole seconds.
        assertEquals(5L, BookshelfManager.instance.getReaderInfo("1").readingTime / 1000)

        detail().mTvStartReader.performClick()
        controller = startedReader()
        reader = controller.get()
        // The second start resumes at the stored chapter index 1 instead of showing the cover.
        assertTrue(page(reader).startsWith("第2话 入门"))
        idleFor(3)
        controller.pause()
        // Reading time adds up across readers: 5 + 3 = 8 seconds.
        assertEquals(8L, BookshelfManager.instance.getReaderInfo("1").readingTime / 1000)
        // Two left taps go through chapter 1's single page and then to the cover.
        tap(reader, 0.1f)
        tap(reader, 0.1f)
        assertTrue(reader.pageLoader.isCover)
    }

    @Test
    fun theCatalogAndAJumpFromTheDetailOpenTheReaderAtTheirChapter() {
        detail().findViewById<View>(com.lanlatra.novel.modules_bookstore.R.id.ll_look_catelog).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.lanlatra.novel.modules_bookstore.R.id.rv_category)
        // measure(0, 0) uses unspecified specs, and the manual layout gives the list a size so
        // that view holders exist for findViewHolderForAdapterPosition.
        list.measure(0, 0)
        list.layout(0, 0, 500, 1000)
        // Adapter position 2 is the third chapter.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(page(startedReader().get()).startsWith("第3话 外门比试"))

        // With jump_to_reader and chapter id 104, the detail screen starts the reader itself, at
        // the fourth chapter.
        detail("jump_to_reader" to true, "book_chapter_id" to 104)
        val reader = startedReader().get()
        // Detail was given book_id as the Long 1, but the reader's intent carries it as the String
        // "1".
        assertEquals("1", reader.intent.getStringExtra("book_id"))
        assertTrue(page(reader).startsWith("第4话 剑灵"))
    }

    @Test
    fun theAutoReadMenuTurnsPagesSetsPageModesAndTextSizeAndStops() {
        val reader = reader(0)
        tap(reader, 0.5f)
        reader.findViewById<View>(R.id.tv_auto_read).performClick()
        // Eight seconds of auto paging carry the reader from chapter index 0 to 1.
        idleFor(8)
        assertEquals(1, reader.pageLoader.chapterPos)
        // A middle tap during auto read opens the auto-read menu; the one-second idle lets it
        // finish showing.
        tap(reader, 0.5f)
        val menu = reader.autoReaderLayout
        idleFor(1)
        val list = menu.findViewById<RecyclerView>(R.id.rv_page_mode)
        assertEquals(listOf("仿真", "平移"), TestSupport.texts(list))
        val items = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // The expected gap is the list's inner width minus three item widths, halved. For example,
        // width 1000, padding 20 on each side and items 200 wide give (1000 - 40 - 600) / 2 = 180.
        // The first item has no margin.
        val gap = (list.width - list.paddingLeft - list.paddingRight - 3 * items[0].width) / 2
        assertEquals(listOf(0, gap), items.map { (it.layoutParams as ViewGroup.MarginLayoutParams).leftMargin })

        items[1].performClick()
        assertEquals(PageMode.SLIDE, reader.pageLoader.pageMode)
        // With tv_mode1 selected, both list items leave the loader in SIMULATION. After tv_mode2,
        // the mode read back after reload is SLIDE.
        menu.findViewById<View>(R.id.tv_mode1).performClick()
        assertTrue(menu.findViewById<View>(R.id.tv_mode1).isSelected && !menu.findViewById<View>(R.id.tv_mode2).isSelected)
        items[1].performClick()
        assertEquals(PageMode.SIMULATION, reader.pageLoader.pageMode)
        items[0].performClick()
        assertEquals(PageMode.SIMULATION, reader.pageLoader.pageMode)
        menu.findViewById<View>(R.id.tv_mode2).performClick()
        assertTrue(menu.findViewById<View>(R.id.tv_mode2).isSelected)
        // reload re-reads the stored settings, so the check below sees what was saved, not only
        // what is held in memory.
        ReadSettingManager.getInstance().reload()
        assertEquals(PageMode.SLIDE, ReadSettingManager.getInstance().pageMode)

        val size = menu.findViewById<TextView>(R.id.tv_textsize)
        // Starts at 12. Seven tv_big clicks would reach 19 but stop at 18, and nine tv_small
        // clicks would reach 9 but stop at 10. AutoReadManager's factor is the label divided by
        // 10: 18 gives 1.8 and 10 gives 1.0.
        assertEquals("12", size.text)
        repeat(7) { menu.findViewById<View>(R.id.tv_big).performClick() }
        assertEquals("18" to 1.8f, size.text to AutoReadManager.getTextSize())
        repeat(9) { menu.findViewById<View>(R.id.tv_small).performClick() }
        assertEquals("10" to 1.0f, size.text to AutoReadManager.getTextSize())

        menu.findViewById<View>(R.id.tv_exit_auto_switch_page).performClick()
        assertFalse(AutoReadManager.isAutoSwitchPage() || menu.isShown)
        // With auto paging off, 20 more seconds leave the chapter unchanged.
        idleFor(20)
        assertEquals(1, reader.pageLoader.chapterPos)
        // A short chapter 103 is cached so next() has content. Right after next(), tv_page is
        // expected to be shifted by its full width.
        ChapterCache.write("1", 103, "外门")
        reader.pageLoader.next()
        val page = reader.findViewById<View>(R.id.tv_page)
        assertEquals(page.width.toFloat(), page.translationX)

        // the stored 平移 is the one shown selected in the next reader
        val next = reader(0)
        tap(next, 0.5f)
        next.findViewById<View>(R.id.tv_auto_read).performClick()
        tap(next, 0.5f)
        idleFor(1)
        val modes = next.autoReaderLayout.findViewById<RecyclerView>(R.id.rv_page_mode)
        // Only the second item, 平移, is selected.
        assertEquals(listOf(false, true), (0 until 2).map { modes.findViewHolderForAdapterPosition(it)!!.itemView.isSelected })
    }

    @Test
    fun autoReadLaysThePagesOutAtItsTextSize() {
        ChapterCache.write("1", 102, "长夜".repeat(600))
        val reader = reader(1)
        val page = reader.findViewById<TextView>(R.id.tv_page)
        // Base size and page count are taken before auto read, to compare after exiting it.
        val (size, count) = page.textSize to reader.pageLoader.pages.size
        tap(reader, 0.5f)
        reader.findViewById<View>(R.id.tv_auto_read).performClick()
        // Auto read starts at label 12, so the text is 1.2 × the base size. Six tv_big clicks
        // reach 18, giving 1.8 ×, within 0.01.
        assertEquals(size * 1.2f, page.textSize, 0.01f)
        tap(reader, 0.5f)
        repeat(6) { reader.autoReaderLayout.findViewById<View>(R.id.tv_big).performClick() }
        assertEquals(size * 1.8f, page.textSize, 0.01f)
        // Larger text needs more pages, and the reader stays at chapter 2's opening page.
        assertTrue(reader.pageLoader.pages.size > count && page(reader).startsWith("第2话 入门"))
        reader.autoReaderLayout.findViewById<View>(R.id.tv_exit_auto_switch_page).performClick()
        // Exiting auto read restores both the base text size and the page count.
        assertEquals(size to count, page.textSize to reader.pageLoader.pages.size)
    }

    @Test
    fun theMoreMenuKeepsAndAppliesLockScreenVolumeKeysAndOneHandMode() {
        var reader = reader(0)
        tap(reader, 0.5f)
        reader.findViewById<View>(R.id.tv_more).performClick()
        idleFor(1)
        val menu = reader.settingMoreLayout
        val list = menu.findViewById<RecyclerView>(R.id.rv_lock_screen_times)
        assertEquals(listOf("系统", "5分钟", "10分钟", "30分钟", "常亮"), TestSupport.texts(list))
        // Item 1 is 5分钟. Volume-key paging and one-hand mode are switched on next, and the middle
        // tap closes the menu.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        menu.findViewById<View>(R.id.fl_volume_change_page).performClick()
        menu.findViewById<View>(R.id.fl_one_hand_mode).performClick()
        tap(reader, 0.5f)
        val keepScreenOn = { reader.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        // The window keeps the screen on at first, and after 300 seconds, the five minutes chosen,
        // the flag is cleared.
        assertTrue(keepScreenOn())
        idleFor(5 * 60)
        assertFalse(keepScreenOn())

        // With one-hand mode on, a tap at 0.1 of the width moves on to chapter index 1, and volume
        // down then moves to 2.
        tap(reader, 0.1f)
        assertEquals(1, reader.pageLoader.chapterPos)
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        TestSupport.idle()
        assertEquals(2, reader.pageLoader.chapterPos)

        // A new reader for the same book shows the saved settings: both switches are checked and
        // 5分钟 is selected.
        reader = reader(0)
        val again = reader.settingMoreLayout
        assertTrue(again.sbVolumeChangePage.isChecked && again.sbOneHandMode.isChecked)
        reader.findViewById<View>(R.id.tv_more).performClick()
        idleFor(1)
        val times = again.findViewById<RecyclerView>(R.id.rv_lock_screen_times)
        assertTrue(times.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        // Item 0, 系统, stores 0 as lockScreenTime.
        times.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(0, ReadSettingManager.getInstance().lockScreenTime)
        again.sbOneHandMode.performClick()
        assertFalse(ReadSettingManager.getInstance().isOneHandMode)
    }

    @Test
    fun anErrorReportSendsTheChapterAndTheTappedTag() {
        val reader = reader(1)
        tap(reader, 0.5f)
        reader.findViewById<View>(R.id.tv_report).performClick()
        TestSupport.idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_error_tags)
        list.measure(0, 0)
        // Laid out by hand, as with the catalog list, so view holders exist.
        list.layout(0, 0, 500, 1000)
        assertEquals(listOf("错别字", "内容缺失", "章节错乱", "其他"), TestSupport.texts(list))
        // Position 1 is 内容缺失; tapping it sends the report, and 提交成功 is shown as a toast.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestSupport.idle()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val report = TestSupport.server().lastChapterError()
        // reader(1) opened the second chapter, whose id is 102, so the server's last report must
        // hold that id and the tapped tag's name.
        assertTrue(report.contains("\"chapterId\":102") && report.contains("内容缺失"))
    }
}
