/*
 * Resource lookups, a night-mode check and switching of status bar icons.
 */
package app.novel.basic.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat as AndroidContextCompat

object ResourceUtils {

    fun getString(context: Context, @StringRes id: Int): String = context.getString(id)

    fun getColor(context: Context, @ColorRes id: Int): Int = AndroidContextCompat.getColor(context, id)
}

object NightModeUtils {

    /**
     * Reads the night bits of the configuration's uiMode. A null context counts as day.
     */
    fun isNightMode(context: Context?): Boolean =
        context != null && context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Light or dark status bar icons.
 */
object SystemUiUtils {

    /**
     * Clears the light-status-bar flag so icons draw light on a dark bar, keeping the other flags.
     */
    fun applyNightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * Sets the flag so icons draw dark over a light bar.
     */
    fun applyDayStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
