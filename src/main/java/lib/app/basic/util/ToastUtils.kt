/*
 * Short toasts that skip a null context, such as a fragment's context after it is detached.
 */
package lib.app.basic.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    fun showText(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showTextRes(context: Context?, @StringRes id: Int) {
        // The check must come before getString, which needs a context.
        context ?: return
        showText(context, context.getString(id))
    }
}
