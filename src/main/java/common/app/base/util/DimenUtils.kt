/*
 * Unit conversions and colour lookup: dp goes through the shared dp2px extension and toInt drops
 * any fraction, while sp follows the user's font size setting.
 */
package common.app.base.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.util.dp2px

object DimenUtils {

    fun dp2px(view: View, dp: Float): Int = dp2px(view.context, dp)

    fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp).toInt()

    fun sp2px(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
