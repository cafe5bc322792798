/*
 * A shared mutable slot: whichever page sets onPublishClick last decides what the buttons do, and
 * null means nothing happens.
 */
package app.novel.module.bookstore.detail.dialog.publish

import android.view.View

/**
 * What the book detail's publish buttons do, set by the detail page.
 */
object PublishClickHolder {

    var onPublishClick: ((View) -> Unit)? = null

    fun getPublishClickListener(): ((View) -> Unit)? = onPublishClick
}
