/*
 * Runs a first-in, first-out queue of chapter downloads, one book at a time. startDownload appends
 * a BookDownload to waiting and calls next only when nothing is running. next pops the head,
 * fetches each remaining chapter in order through Api, writes it to ChapterCache on the io
 * scheduler and reports on the main thread. When a book finishes or fails, next is called again,
 * so the queue drains itself without outside calls. The subscribe callbacks change currentDownload
 * and the queue on the main thread.
 */
package app.core.service.impl

import android.app.Activity
import app.logging.Logger
import app.novel.basic.network.Api
import app.novel.bookshelf.ChapterCache
import app.novel.service.api.BookDownloadService
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.CollBookBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Downloads books' chapters from the server into ChapterCache (where the reader reads them), one
 * book at a time: the others wait their turn. The listeners hear of it on the main thread.
 */
class BookDownloadServiceImpl : BookDownloadService {

    /**
     * Copied before each notification so a listener may remove itself while being called.
     */
    private val listeners = ArrayList<BookDownloadService.DownloadListener>()

    /**
     * Pending downloads in arrival order, each paired with the book whose chapter list next reads.
     */
    private val waiting = ArrayList<Pair<BookDownload, CollBookBean>>()

    /**
     * Null means idle. startDownload uses this to decide whether to start now or only queue.
     */
    override var currentDownload: BookDownload? = null
        private set

    override fun addDownloadListener(listener: BookDownloadService.DownloadListener) {
        listeners.add(listener)
    }

    override fun removeDownloadListener(listener: BookDownloadService.DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * The book's download waiting behind the current one, or null.
     */
    override fun getDownloading(bookId: String): BookDownload? = waiting.firstOrNull { it.first.bookId == bookId }?.first

    /**
     * Queues the book's chapters from chapterPos to the end; notify tells the listeners when it has
     * to wait. onStarted runs once it is queued.
     */
    override fun startDownload(notify: Boolean, activity: Activity?, collBook: CollBookBean, chapterPos: Int, onStarted: () -> Unit) {
        waiting.add(BookDownload(collBook.id, chapterPos, collBook.chapterCount) to collBook)
        onStarted()
        // With a download running, the new one just waits. notify only controls whether listeners
        // hear that the queue changed.
        if (currentDownload == null) next() else if (notify) changed()
    }

    private fun changed() = listeners.toList().forEach { it.onChanged() }

    private fun next() {
        // Returns on an empty queue. Callers clear currentDownload beforehand, so the service goes
        // idle.
        val (download, book) = waiting.removeFirstOrNull() ?: return
        currentDownload = download
        changed()
        // Starts at chapter index download.current, e.g. chapterPos 5 skips the first five
        // chapters. concatMap keeps the requests one at a time and in order.
        Observable.fromIterable(book.bookChapters.drop(download.current))
            .concatMap { chapter ->
                Api.get<Map<String, Any>>("api/chapter", Map::class.java, "bookId" to book.id, "chapterId" to chapter.id)
                    .map { chapter to it["content"].toString() }
            }
            .observeOn(Schedulers.io())
            .map { (chapter, content) -> chapter.also { ChapterCache.write(book.id, it.id, content) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chapter ->
                val index = download.current++
                val done = download.current >= download.end
                // index is the chapter's position before the increment, and progress uses the new
                // count, e.g. current 49 of end 200 gives index 49 and 50*100/200 = 25 percent.
                listeners.toList().forEach { it.onProgress(download, chapter, index, download.current * 100 / download.end, done) }
            }, {
                Logger.log("download", "${book.id}: $it")
                // A failure stops this book: it is dropped, listeners hear onChanged rather than
                // onComplete, and the queue moves on.
                currentDownload = null
                changed()
                next()
            }, {
                // Listeners see onComplete while currentDownload still names this book. It is
                // cleared just before the next one starts.
                listeners.toList().forEach { it.onComplete(download) }
                currentDownload = null
                next()
            })
    }
}
