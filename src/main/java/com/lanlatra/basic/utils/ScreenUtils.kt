/*
 * Screen and status bar heights in pixels.
 */
package com.lanlatra.basic.utils

import android.content.Context
import app.util.getScreenHeight

object ScreenUtils {

    fun getScreenHeight(context: Context): Int = context.getScreenHeight()

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 when the platform has no such dimension, and the height is then 0.
        return if (id == 0) 0 else context.resources.getDimensionPixelSize(id)
    }
}
