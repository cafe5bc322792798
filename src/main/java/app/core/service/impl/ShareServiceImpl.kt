/*
 * Shares a book as plain text through the system chooser, and logs events through Logger.
 */
package app.core.service.impl

import android.app.Activity
import android.content.Intent
import app.logging.Logger
import app.novel.service.api.ShareService
import com.lanlatra.novel.sharebean.reader.CollBookBean

class ShareServiceImpl : ShareService {

    /**
     * The system's share sheet with the book's title, author and intro.
     */
    override fun share(activity: Activity, collBook: CollBookBean?) {
        // A null book shares nothing.
        val book = collBook ?: return
        // A missing author or intro becomes empty, e.g. title T with no author gives 《T》 followed
        // by a space and a newline.
        val text = "《${book.title}》 ${book.author ?: ""}\n${book.intro ?: ""}"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, book.title))
    }

    override fun reportEvent(type: Int, event: String, value: String?) {
        // Events only go to the debug log.
        Logger.log("event", "$type $event ${value ?: ""}")
    }
}
