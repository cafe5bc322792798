/*
 * Context extensions that convert density-independent pixels to pixels and read colours across API
 * levels.
 */
package app.common.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Scales by the display density, e.g. 10dp on a density-2.0 screen gives 20f.
 */
fun Context.dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
