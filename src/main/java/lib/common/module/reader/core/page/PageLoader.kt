/*
 * Drives one page view through a book. openCover and openChapter reset the position and start
 * loading, and show cuts the loaded text into pages once the view is measured. next and prev then
 * move pagePos within pages, or open the neighbouring chapter or the cover. An empty pages list
 * doubles as the loading state: while it is empty, paging returns false and pageText is empty.
 * starts runs parallel to pages so repaginate can keep the reader's place.
 */
package lib.common.module.reader.core.page

import android.text.Layout
import android.text.StaticLayout
import android.util.TypedValue
import android.widget.TextView
import androidx.core.view.doOnLayout
import app.novel.basic.network.Api
import app.novel.bookshelf.ChapterCache
import com.google.gson.JsonObject
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import io.reactivex.disposables.Disposable
import lib.common.module.reader.core.auto.manager.AutoReadManager
import lib.common.module.reader.core.page.setting.ReadSettingManager

/**
 * The book's pages: its cover, then each chapter's title and text cut into pages that fit the page
 * view, at its text size times AutoReadManager's while auto reading. A chapter comes from the
 * ChapterCache when downloaded, else from the server (a failure becomes the page's text).
 * onPageChanged(direction) runs when a page shows: 1 after turning forward, -1 back, 0 when opened
 * or cut again.
 */
class PageLoader(
    private val pageView: TextView,
    private val collBook: CollBookBean,
    private val onPageChanged: (Int) -> Unit
) {

    var pageMode: PageMode = ReadSettingManager.getInstance().pageMode
        private set
    var isCover = false
        private set
    var chapterPos = 0
        private set
    var pagePos = 0
        private set
    var pages: List<String> = emptyList()
        private set
    /**
     * Disposed whenever another page opens, so a late response for an old chapter is never shown.
     */
    private var request: Disposable? = null
    /**
     * The view's text size in pixels at construction. paginate always scales from it, so 40px at
     * auto-read scale 1.2 gives 48px and goes back to 40px when auto reading stops, never
     * compounding.
     */
    private val textSize = pageView.textSize
    private var text = ""
    /**
     * Offset in text of each page's first line, with one entry per page.
     */
    private val starts = ArrayList<Int>()

    val chapter: BookChapterBean? get() = collBook.bookChapters.getOrNull(chapterPos)

    val pageText: String get() = pages.getOrElse(pagePos) { "" }

    fun setPageMode(pageMode: PageMode) {
        this.pageMode = pageMode
        ReadSettingManager.getInstance().pageMode = pageMode
    }

    fun openCover(direction: Int = 0) {
        request?.dispose()
        isCover = true
        chapterPos = 0
        pages = emptyList()
        onPageChanged(direction)
    }

    fun openChapter(pos: Int, lastPage: Boolean = false, direction: Int = 0) {
        request?.dispose()
        isCover = false
        chapterPos = pos
        pages = emptyList()
        val chapter = collBook.bookChapters[pos]
        val text = ChapterCache.read(collBook.id, chapter.id)
        if (text != null) return show(chapter, text, lastPage, direction)
        // On failure, the error message is paginated as the chapter text, so the page shows it
        // rather than staying empty.
        request = Api.get<JsonObject>("api/chapter", JsonObject::class.java, "bookId" to collBook.id, "chapterId" to chapter.id)
            .subscribe({ show(chapter, it.get("content").asString, lastPage, direction) },
                { show(chapter, ErrorMessages.getMessage(it).orEmpty(), lastPage, direction) })
    }

    /**
     * False on the last page of the book, or while the chapter loads.
     */
    fun next(): Boolean = when {
        // On the cover, an empty book can't go forward; otherwise chapter 0 opens at its first
        // page.
        isCover -> collBook.bookChapters.isNotEmpty().also { if (it) openChapter(0, direction = 1) }
        pages.isEmpty() -> false
        pagePos < pages.size - 1 -> true.also { pagePos++; onPageChanged(1) }
        // Past a chapter's last page, the next chapter opens at its first page.
        chapterPos < collBook.bookChapters.size - 1 -> true.also { openChapter(chapterPos + 1, direction = 1) }
        else -> false
    }

    /**
     * Back from the first chapter's first page is the cover; false on the cover.
     */
    fun prev(): Boolean = when {
        isCover || pages.isEmpty() -> false
        pagePos > 0 -> true.also { pagePos--; onPageChanged(-1) }
        // lastPage lands the reader on the previous chapter's final page.
        chapterPos > 0 -> true.also { openChapter(chapterPos - 1, true, -1) }
        else -> true.also { openCover(-1) }
    }

    /**
     * Cuts the open chapter again at the current text size, on the page holding the shown page's start.
     */
    fun repaginate() {
        if (isCover || pages.isEmpty()) return
        // Read before paginate overwrites starts.
        val start = starts[pagePos]
        pages = paginate(text)
        // An old start of 500 with new starts [0, 420, 830] gives page 1, the page that holds
        // offset 500.
        pagePos = starts.indexOfLast { it <= start }
        onPageChanged(0)
    }

    private fun show(chapter: BookChapterBean, text: String, lastPage: Boolean, direction: Int) {
        // paginate needs the view's measured width and height. doOnLayout runs at once if the view
        // is already laid out, and otherwise after its next layout.
        pageView.doOnLayout {
            pages = paginate("${chapter.title}\n\n$text")
            pagePos = if (lastPage) pages.size - 1 else 0
            onPageChanged(direction)
        }
    }

    /**
     * Lays the text out as the page view would and cuts it after the last line that fits.
     */
    @Suppress("DEPRECATION")
    private fun paginate(text: String): List<String> {
        this.text = text
        val scale = if (AutoReadManager.isAutoSwitchPage()) AutoReadManager.getTextSize() else 1f
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
        val width = pageView.width - pageView.paddingLeft - pageView.paddingRight
        val height = pageView.height - pageView.paddingTop - pageView.paddingBottom
        val layout = StaticLayout(text, pageView.paint, width, Layout.Alignment.ALIGN_NORMAL,
            pageView.lineSpacingMultiplier, pageView.lineSpacingExtra, pageView.includeFontPadding)
        val pages = ArrayList<String>()
        starts.clear()
        var line = 0
        while (line < layout.lineCount) {
            val top = layout.getLineTop(line)
            var end = line + 1
            while (end < layout.lineCount && layout.getLineBottom(end) - top <= height) end++
            starts.add(layout.getLineStart(line))
            // Newlines at the page's edges are trimmed so that a paragraph break there shows no
            // blank line; starts keeps the untrimmed offset.
            pages.add(text.substring(layout.getLineStart(line), layout.getLineEnd(end - 1)).trim('\n'))
            line = end
        }
        return pages
    }
}
