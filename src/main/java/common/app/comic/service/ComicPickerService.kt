/*
 * A comic chooser whose callback gives only the id as non-null; every other field of the picked
 * comic may be null.
 */
package common.app.comic.service

import android.content.Context

/**
 * Lets the reader pick a comic: onPicked gets its id, title, author, intro, cover and category;
 * onCancel runs when the reader leaves without one.
 */
interface ComicPickerService {
    fun pickComic(
        context: Context,
        onPicked: (id: String, title: String?, author: String?, intro: String?, cover: String?, category: String?) -> Unit,
        onCancel: () -> Unit
    )
}
