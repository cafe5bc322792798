/*
 * Implements ComicPickerService by starting ComicPickerActivity and handing it the callbacks for a
 * chosen comic's id and details, or for a cancel.
 */
package app.core.service.impl

import android.content.Context
import cn.a.comic.picker.ComicPickerActivity
import common.app.comic.service.ComicPickerService

class ComicPickerServiceImpl : ComicPickerService {

    /**
     * Opens the comic picker screen.
     */
    override fun pickComic(
        context: Context,
        onPicked: (id: String, title: String?, author: String?, intro: String?, cover: String?, category: String?) -> Unit,
        onCancel: () -> Unit
    ) = ComicPickerActivity.start(context, onPicked, onCancel)
}
