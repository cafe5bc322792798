/*
 * A builder-style options object supplies a non-cancelable dialog's message, and LoadingView lets
 * presenters hide that dialog on failure.
 */
package lib.app.basic.mvp

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.lanlatra.novel.R

/**
 * What a loading dialog shows: `LoadingOptions { setMessage("…") }`.
 */
class LoadingOptions(init: LoadingOptions.() -> Unit) {

    var text: String? = null
        private set

    /**
     * The block runs during construction, so text is set before a LoadingDialog reads it.
     */
    init {
        init()
    }

    fun setMessage(message: String) {
        text = message
    }
}

/**
 * A dialog the user cannot dismiss, shown while a request runs.
 */
class LoadingDialog(context: Context, options: LoadingOptions) : Dialog(context) {

    init {
        // Back presses and outside taps do not dismiss it; code must call dismiss.
        setCancelable(false)
        setContentView(R.layout.dialog_loading)
        findViewById<TextView>(R.id.tv_message).text = options.text
    }
}

/**
 * A view that shows a loading dialog while its request runs; hidden when the request fails.
 */
interface LoadingView {
    fun hideLoading()
}
