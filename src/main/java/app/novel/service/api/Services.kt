/*
 * Contracts for downloading books and for sharing, implemented by BookDownloadServiceImpl and
 * ShareServiceImpl.
 */
package app.novel.service.api

import android.app.Activity
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * Downloads books' chapters to the device.
 */
interface BookDownloadService {

    interface DownloadListener {
        /**
         * index is the chapter's position in the book, progress a 0-100 percentage, and completed
         * is true on the last chapter.
         */
        fun onProgress(downloadBook: BookDownload, currentChapter: BookChapterBean, index: Int, progress: Int, completed: Boolean)
        fun onComplete(downloadBook: BookDownload)
        /**
         * Signals a change in the queue or the running download, with no detail.
         */
        fun onChanged()
    }

    /**
     * Null while nothing is downloading.
     */
    val currentDownload: BookDownload?

    fun addDownloadListener(listener: DownloadListener)
    fun removeDownloadListener(listener: DownloadListener)
    fun getDownloading(bookId: String): BookDownload?
    fun startDownload(notify: Boolean, activity: Activity?, collBook: CollBookBean, chapterPos: Int, onStarted: () -> Unit)
}

/**
 * Shares books and reports events.
 */
interface ShareService {
    fun share(activity: Activity, collBook: CollBookBean?)
    fun reportEvent(type: Int, event: String, value: String?)
}
