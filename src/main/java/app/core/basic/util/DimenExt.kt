package app.core.basic.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.colorId(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.dpF(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

fun Context.dp(dp: Float): Int = dpF(dp).toInt()

/**
 * A text size in sp as pixels.
 */
fun Context.dpFSize2(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
