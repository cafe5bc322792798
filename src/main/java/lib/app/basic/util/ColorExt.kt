/*
 * alpha rewrites the top byte: 0xFF336699 with 0x80 gives 0x80336699, and only the low eight bits
 * of a larger value survive.
 */
package lib.app.basic.util

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * This colour with its alpha replaced (0 to 255).
 */
fun Int.alpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)

fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
