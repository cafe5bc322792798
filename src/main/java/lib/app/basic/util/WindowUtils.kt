package lib.app.basic.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object WindowUtils {

    /**
     * Focuses the field and shows the keyboard for it.
     */
    fun showSoftInput(view: EditText) {
        view.requestFocus()
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(view: EditText) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(view: EditText) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
