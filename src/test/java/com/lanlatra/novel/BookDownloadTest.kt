/*
 * Checks the download ("cache") button on the book detail screen together with
 * BookDownloadService. It covers the no-network message, caching from the reader's saved chapter
 * to the end, progress text for a book downloading and one queued behind it, and the reward-video
 * gate when download ads are on. open() returns the ActivityController so tests can drive the
 * lifecycle. Actions are followed by TestSupport.idle() so the downloads finish before the
 * asserts. Static switches such as LocalAdPlatform.rewardVerified and the server's
 * downloadAdEnabled flag are reset in finally.
 */
package com.lanlatra.novel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import adplatform.LocalAdPlatform
import app.novel.basic.service.Services
import app.novel.bookshelf.BookshelfManager
import app.novel.bookshelf.ChapterCache
import app.novel.service.api.BookDownloadService
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.repository.bean.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookDownloadTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(bookId: Long): ActivityController<BookDetailActivity> {
        TestSupport.server()
        val intent = Intent(app, BookDetailActivity::class.java).putExtra("book_id", bookId)
        return Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().also { TestSupport.idle() }
    }

    /**
     * Clicks download, lets the queue run to the end, and returns the button's final label.
     */
    private fun BookDetailActivity.download(): String {
        mTvDownload.performClick()
        TestSupport.idle()
        return mTvDownload.text.toString()
    }

    @Test
    fun withoutNetworkTheDownloadSaysSo() {
        val activity = open(1).get()
        // With no active network, the click never starts a download. The label stays as it was and
        // a toast explains why.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals("缓存", activity.download())
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDownloadCachesFromTheReadChapterToTheEndForTheReaderAndShelvesTheBook() {
        // A saved reading record at chapterPos 3 makes the download start there. For book 1 that
        // is chapter 104: 103 stays uncached and 104 and 105 are cached.
        app.getSharedPreferences("bookshelf", 0).edit().putString("record_1", """{"bookId":"1","chapterPos":3}""").commit()
        val activity = open(1).get()
        assertEquals("已缓存", activity.download())
        assertFalse(activity.mTvDownload.isEnabled)
        assertNull(ChapterCache.read("1", 103))
        assertTrue(ChapterCache.read("1", 104)!!.isNotEmpty() && ChapterCache.read("1", 105)!!.isNotEmpty())
        assertTrue(BookshelfManager.instance.isInBookshelf("1") && activity.mTvAddBookshelf.isSelected)
    }

    @Test
    fun progressReads1BasedAndABookWaitingBehindAnotherReadsDownloading() {
        val a = open(1).get()
        val b = open(2).get()
        val seen = ArrayList<String>()
        Services.getService(BookDownloadService::class.java)!!.addDownloadListener(object : BookDownloadService.DownloadListener {
            // Every callback records both buttons' labels plus whether b is enabled, so the list
            // shows the state the user would see after each event.
            override fun onProgress(downloadBook: BookDownload, currentChapter: BookChapterBean, index: Int, progress: Int, completed: Boolean) = onChanged()
            override fun onComplete(downloadBook: BookDownload) = onChanged()
            override fun onChanged() {
                seen += "${a.mTvDownload.text} ${b.mTvDownload.text} ${b.mTvDownload.isEnabled}"
            }
        })
        a.mTvDownload.performClick()
        b.mTvDownload.performClick()
        TestSupport.idle()
        // The first event comes from a's first chapter while b is still idle. Then b is queued and
        // shows downloading while disabled, and a moves on to 2/5.
        assertEquals(listOf("1/5 缓存 true", "1/5 缓存中 false", "2/5 缓存中 false"), seen.take(3))
        // a runs to 5/5 and shows cached, then b counts its own 4 chapters from 1/4 to 4/4.
        // Progress is 1-based and uses each book's own chapter total.
        assertTrue(seen.containsAll(listOf("5/5 缓存中 false", "已缓存 缓存中 false", "已缓存 1/4 false", "已缓存 4/4 false")))
        assertEquals("已缓存 已缓存 false", seen.last())
    }

    @Test
    fun aCachedBookStaysOffWhenAnotherBookDownloads() {
        val a = open(1).get()
        assertEquals("已缓存", a.download())
        // Another book's download events must not re-enable or relabel a book that is already
        // cached.
        open(2).get().download()
        assertEquals("已缓存", a.mTvDownload.text.toString())
        assertFalse(a.mTvDownload.isEnabled)
    }

    @Test
    fun withDownloadAdsTheRewardVideoComesFirstAndTwoUnverifiedClosesOnlyHint() {
        val server = TestSupport.server()
        server.setConfig("downloadAdEnabled", true)
        try {
            AppConfig.load()
            // Taps download, checks the four texts of the watch-video prompt, confirms it, and
            // returns the label once the video and any download have run.
            fun watch(activity: BookDetailActivity): String {
                activity.mTvDownload.performClick()
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(TestSupport.texts(dialog.window!!.decorView).containsAll(listOf("提示", "缓存漫画需要观看视频,是否观看", "确定", "取消")))
                dialog.findViewById<View>(com.lanlatra.novel.R.id.tv_positive).performClick()
                TestSupport.idle()
                return activity.mTvDownload.text.toString()
            }
            assertEquals("已缓存", watch(open(3).get()))
            // The reward flow writes the ad click and play-finish events to the "event" log tag.
            assertTrue(ShadowLog.getLogsForTag("event").map { it.msg.trim() }.containsAll(listOf("2 adClick", "2 adPlayFinish")))

            LocalAdPlatform.rewardVerified = false
            val activity = open(2).get()
            // With the reward unverified, the first two watches leave the book uncached and only
            // show the hint. The third watch caches anyway.
            repeat(2) {
                assertEquals("缓存", watch(activity))
                assertEquals("看完视频才能缓存哦", ShadowToast.getTextOfLatestToast())
            }
            assertEquals("已缓存", watch(activity))

            LocalAdPlatform.rewardVerified = true
            val gone = open(1)
            // The video is confirmed and the activity is destroyed before idle(). A download
            // started by a screen that is gone caches nothing, so chapter 101 stays empty.
            gone.get().mTvDownload.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(com.lanlatra.novel.R.id.tv_positive).performClick()
            gone.pause().stop().destroy()
            TestSupport.idle()
            assertNull(ChapterCache.read("1", 101))
        } finally {
            LocalAdPlatform.rewardVerified = true
            server.setConfig("downloadAdEnabled", false)
        }
    }
}
