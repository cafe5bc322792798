/*
 * Shorter aliases over the common converters: dp and sp to pixels, and colour ids to colour ints.
 */
package app.core.basic.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.util.dp2px
import common.app.base.util.DimenUtils

fun Context.colorId(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.dpF(dp: Float): Float = dp2px(dp)

/**
 * Truncates toward zero, so 1.5dp at density 1.0 gives 1, not 2.
 */
fun Context.dp(dp: Float): Int = dpF(dp).toInt()

/**
 * A text size in sp as pixels.
 */
fun Context.spF(sp: Float): Float = DimenUtils.sp2px(this, sp)
