/*
 * A Dialog subclass with a shortcut for wiring click listeners to views in its content.
 */
package app.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.IdRes

/**
 * The app's dialog.
 */
open class BaseDialog(context: Context?) : Dialog(context) {

    /**
     * Call this after setContentView, and the id must name a view in that content.
     */
    fun setClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        findViewById<View>(id).setOnClickListener(listener)
    }
}
