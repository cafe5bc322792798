/*
 * Shows and hides the keyboard for a text field through InputMethodManager.
 */
package lib.app.basic.util

import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object WindowUtils {

    /**
     * Focuses the field and opens the keyboard (in the window, when one is given).
     */
    fun showSoftInput(view: EditText, window: Window? = null) {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Focus comes first, because the input method shows only for the view that holds focus.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    /**
     * A detached field has no window token, so nothing is hidden.
     */
    fun hideSoftInput(view: EditText) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
