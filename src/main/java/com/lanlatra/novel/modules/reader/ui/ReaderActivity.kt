/*
 * Drives a reading screen around a PageLoader. initView wires the views and opens the start page,
 * PageLoader calls showPage back after each move, and showPage redraws the text, title and page
 * count. Taps, volume keys and the auto-read button all move pages through PageLoader. One
 * main-thread Handler carries two delayed jobs: the next automatic turn and the end of the
 * keep-screen-on period. Settings are reloaded in onCreate, and onPause writes the reading time
 * and the record through BookshelfManager.
 */
package com.lanlatra.novel.modules.reader.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import app.novel.bookshelf.BookshelfManager
import app.reader.time.applyReadingTime
import app.util.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.novel.modules.reader.bean.Font
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.modules.reader.widget.AutoReaderLayout
import com.lanlatra.novel.modules.reader.widget.ReaderCoverView
import com.lanlatra.novel.modules.reader.widget.ReaderSettingMoreLayout
import com.lanlatra.novel.modules.reader.widget.SpinnerErrorAdapter
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import lib.app.base.util.currentTimeSeconds
import lib.app.basic.util.ToastUtils
import lib.common.module.reader.core.auto.manager.AutoReadManager
import lib.common.module.reader.core.page.PageLoader
import lib.common.module.reader.core.page.setting.ReadSettingManager
import lib.views.binding.fragment.bindView

/**
 * "/reader/detail": reads a book. Extras: "coll_book" (the book with its chapters), "book_id" (a
 * Long or a String), and where to start: "book_chapter_pos", else the chapter "book_chapter_id",
 * else the read record's chapter, else the cover. A tap on the page goes back in the columns left
 * of the middle one (forward there too in one-hand mode), opens the menu in the middle one and
 * turns forward in the others; volume keys turn pages when set. The read record and the reading
 * time are kept when the screen pauses.
 */
class ReaderActivity : BaseActivity(R.layout.activity_reader) {

    private val pageView: TextView by bindView(R.id.tv_page)
    private val tvChapterTitle: TextView by bindView(R.id.tv_chapter_title)
    private val tvPageIndex: TextView by bindView(R.id.tv_page_index)
    private val flCover: FrameLayout by bindView(R.id.fl_cover)
    private val topMenu: View by bindView(R.id.ll_top_menu)
    private val bottomMenu: View by bindView(R.id.ll_bottom_menu)
    val autoReaderLayout: AutoReaderLayout by bindView(R.id.auto_reader_layout)
    val settingMoreLayout: ReaderSettingMoreLayout by bindView(R.id.setting_more_layout)
    /**
     * Every panel that counts as open: while any of them is visible, a tap on the page only closes
     * them.
     */
    private val menus by lazy { listOf(topMenu, bottomMenu, autoReaderLayout, settingMoreLayout) }

    /**
     * Assigned in initView, so every member that uses it must run after that.
     */
    lateinit var pageLoader: PageLoader
    private lateinit var collBook: CollBookBean
    private lateinit var bookId: String
    private lateinit var readerInfo: ReaderInfo
    /**
     * elapsedRealtime at the last onResume, the start of the span that onPause adds to the reading
     * time.
     */
    private var resumedAt = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Turns one page and reposts itself only while auto mode is on and next() returns true, so the
     * chain stops once next() fails or auto mode is switched off.
     */
    private val autoTurn = Runnable { if (AutoReadManager.isAutoSwitchPage() && pageLoader.next()) scheduleAutoTurn() }
    /**
     * Lets the display sleep again once the chosen keep-on minutes have passed;
     * applyLockScreenTime posts it.
     */
    private val screenOff = Runnable { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, so every opened book starts with freshly reloaded
        // settings and with automatic turning off.
        ReadSettingManager.getInstance().reload()
        AutoReadManager.setAutoSwitchPage(false)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // The "coll_book" extra is required: without it the !! throws and the screen cannot open.
        collBook = intent.getParcelableExtra("coll_book")!!
        // book_id may arrive as a Long or a String, so toString gives one form (42L becomes "42");
        // without it, the book's own id is used.
        bookId = intent.extras?.get("book_id")?.toString() ?: collBook.id
        readerInfo = BookshelfManager.instance.getReaderInfo(bookId)
        // showPage is handed in as the loader's callback, so every page change redraws the views.
        pageLoader = PageLoader(pageView, collBook, ::showPage)
        pageView.typeface = Font.DEFAULT.typeface(this)
        val coverView = ReaderCoverView(this)
        coverView.setCollBook(collBook)
        coverView.setFont(Font.DEFAULT)
        flCover.addView(coverView)
        // The cover view is shown before its image arrives; Glide sets the drawable when it is
        // ready, and onLoadCleared leaves the view as it is.
        Glide.with(this).load(Api.fullUrl(collBook.cover)).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = coverView.setCover(resource)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        findViewById<TextView>(R.id.tv_title).text = collBook.title

        autoReaderLayout.mPageLoader = pageLoader
        // On the auto-read panel's "stop" event, the pending turn is cancelled, the pages are
        // re-split and all menus close.
        autoReaderLayout.otherListener = {
            if (it == "stop") {
                handler.removeCallbacks(autoTurn)
                pageLoader.repaginate()
                hideMenus()
            }
        }
        // Only the finger lifting counts as a tap, and returning true consumes every touch event
        // on this view.
        findViewById<View>(R.id.fl_reader).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) onTap(event.x, v.width)
            true
        }
        bindBack(R.id.tv_back)
        setViewClickListener(R.id.tv_report) { showErrorReport() }
        setViewClickListener(R.id.tv_auto_read) {
            // The flag is set before repaginate, and the first automatic turn follows
            // AUTO_TURN_MILLIS later.
            AutoReadManager.setAutoSwitchPage(true)
            pageLoader.repaginate()
            hideMenus()
            scheduleAutoTurn()
        }
        setViewClickListener(R.id.tv_more) {
            hideMenus()
            settingMoreLayout.setVisible(true)
        }

        // The chapter id extra is read as an Int and widened to Long so it can be compared with
        // the chapter ids.
        val chapterId = intent.getIntExtra("book_chapter_id", -1).toLong()
        // The first usable source wins: for example, pos 3 is taken as is; failing that, an id
        // matching the fourth chapter gives 3; failing that, the read record's chapterPos.
        val start = intent.getIntExtra("book_chapter_pos", -1).takeIf { it >= 0 }
            ?: collBook.bookChapters.indexOfFirst { it.id == chapterId }.takeIf { it >= 0 }
            ?: BookshelfManager.instance.getReadRecord(bookId)?.chapterPos
        // A start outside the chapter list, or no start at all, opens the cover; for example,
        // start 12 with 10 chapters opens the cover.
        if (start != null && start in collBook.bookChapters.indices) pageLoader.openChapter(start) else pageLoader.openCover()
    }

    private fun showPage(direction: Int) {
        // The cover layer is visible only while the loader stands on the cover.
        flCover.setVisible(pageLoader.isCover)
        pageView.text = pageLoader.pageText
        tvChapterTitle.text = pageLoader.chapter?.title
        // pagePos is zero-based, so the first of 12 pages reads 1/12.
        tvPageIndex.text = "${pageLoader.pagePos + 1}/${pageLoader.pages.size}"
        // Only a non-zero direction in SLIDE mode animates. The page starts one width off to that
        // side and slides back to 0; for example, direction 1 on a 1080-pixel view starts at x
        // 1080.
        if (direction != 0 && pageLoader.pageMode == PageMode.SLIDE) {
            pageView.translationX = direction * pageView.width.toFloat()
            pageView.animate().translationX(0f).start()
        }
        // Every page shown restarts the keep-on countdown.
        applyLockScreenTime()
    }

    private fun onTap(x: Float, width: Int) {
        // A tap while any menu is open only closes the menus and turns no page.
        if (menus.any { it.visibility == View.VISIBLE }) return hideMenus()
        val columns = ReadSettingManager.getInstance().tapColumns
        // The x position is scaled to the column count: with 3 columns on a 1080-wide view, x 700
        // gives 700*3/1080 = 1.94, so column 1, the middle one.
        val column = (x * columns / width).toInt()
        // columns / 2 is integer division: with 4 columns, column 2 is the middle one, so columns
        // 0 and 1 go back and only column 3 goes forward.
        when {
            // In the middle column, auto mode opens its own panel instead of the top and bottom
            // menus.
            column == columns / 2 && AutoReadManager.isAutoSwitchPage() -> autoReaderLayout.setVisible(true)
            column == columns / 2 -> listOf(topMenu, bottomMenu).forEach { it.setVisible(true) }
            column < columns / 2 && !ReadSettingManager.getInstance().isOneHandMode -> pageLoader.prev()
            else -> pageLoader.next()
        }
    }

    private fun hideMenus() {
        menus.forEach { it.setVisible(false) }
        // Closing the menus counts as activity and restarts the keep-on countdown.
        applyLockScreenTime()
    }

    private fun scheduleAutoTurn() {
        handler.postDelayed(autoTurn, AUTO_TURN_MILLIS)
    }

    /**
     * The screen stays on for the chosen minutes after the last page turn or menu, always (-1), or
     * as the system sets it (0).
     */
    private fun applyLockScreenTime() {
        val minutes = ReadSettingManager.getInstance().lockScreenTime
        // Any pending switch-off is cancelled first, so only the newest countdown runs.
        handler.removeCallbacks(screenOff)
        if (minutes == 0) return window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Positive minutes schedule the flag's removal, for example 5 gives 300000 ms; -1 keeps
        // the flag with no timer.
        if (minutes > 0) handler.postDelayed(screenOff, minutes * 60_000L)
    }

    private fun showErrorReport() {
        // With no current chapter, no dialog opens.
        val chapter = pageLoader.chapter ?: return
        hideMenus()
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_reader_error)
        // A picked tag posts a report for the chapter that was current when the dialog opened; on
        // failure the dialog stays open, so another tag can be tried.
        val adapter = SpinnerErrorAdapter { tag ->
            Api.post<Any>("api/chapter/error", Any::class.java, "bookId" to bookId, "chapterId" to chapter.id, "tagId" to tag.id)
                .subscribe({
                    ToastUtils.showTextRes(this, R.string.reader_error_reported)
                    dialog.dismiss()
                }, { ToastUtils.showText(this, ErrorMessages.getMessage(it)) })
        }
        dialog.findViewById<RecyclerView>(R.id.rv_error_tags).adapter = adapter
        // The dialog opens at once, and the tag list fills in when this request answers.
        Api.get<List<CorrectTag>>("api/chapter/error_tags", object : TypeToken<List<CorrectTag>>() {}.type)
            .subscribe({ adapter.setData(it) }, { ToastUtils.showText(this, ErrorMessages.getMessage(it)) })
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The keys are taken only when the volume setting is on; returning true stops the system
        // from changing the volume.
        if (ReadSettingManager.getInstance().isVolumeChangePage) when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> return true.also { pageLoader.next() }
            KeyEvent.KEYCODE_VOLUME_UP -> return true.also { pageLoader.prev() }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of this visible span for the reading-time sum in onPause.
        resumedAt = SystemClock.elapsedRealtime()
        applyLockScreenTime()
    }

    override fun onPause() {
        super.onPause()
        // Adds the milliseconds since onResume: for example, 60000 already stored plus 15000 on
        // screen gives 75000.
        readerInfo.applyReadingTime(readerInfo.readingTime + SystemClock.elapsedRealtime() - resumedAt)
        // The record keeps the current chapter position and the time in seconds, so a later open
        // without chapter extras resumes at that chapter.
        BookshelfManager.instance.saveReadRecord(
            BookReadRecord(bookId, collBook.title, collBook.cover, pageLoader.chapterPos, currentTimeSeconds(), false, collBook),
            readerInfo
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, both the auto turn and the screen-off job,
        // so neither runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * The delay between automatic page turns: 8 seconds.
         */
        const val AUTO_TURN_MILLIS = 8000L
    }
}
