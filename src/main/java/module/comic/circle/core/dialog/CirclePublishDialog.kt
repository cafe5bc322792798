/*
 * Shows a fixed confirmation that back presses and outside taps can't close; its confirm button
 * dismisses it first and then runs onDone.
 */
package module.comic.circle.core.dialog

import android.content.Context
import app.common.dialog.BaseDialog
import com.lanlatra.novel.R

/**
 * Says the post is published; its button closes it and calls onDone.
 */
class CirclePublishDialog(context: Context, private val onDone: () -> Unit) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_circle_publish)
        setCancelable(false)
        setClickListener(R.id.tv_confirm) {
            dismiss()
            onDone()
        }
    }
}
