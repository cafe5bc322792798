/*
 * Holds the auto-read switch only in memory, so it is false again in each new process. The text
 * scale lives in the auto_read preferences as an integer of tenths.
 */
package lib.common.module.reader.core.auto.manager

import android.content.Context
import app.util.getApp

/**
 * Auto reading: whether the reader switches pages by itself (off when a reader opens), and the
 * auto-read text size, kept in tenths (12 is 1.2): the page text's scale while auto reading.
 */
object AutoReadManager {

    private var autoSwitchPage = false

    private fun prefs() = getApp().getSharedPreferences("auto_read", Context.MODE_PRIVATE)

    /**
     * A stored 15 reads as 1.5f; with nothing stored, the default 12 gives 1.2f.
     */
    fun getTextSize(): Float = prefs().getInt("text_size", 12) / 10f

    fun setTextSize(size: Int) {
        prefs().edit().putInt("text_size", size).apply()
    }

    fun isAutoSwitchPage(): Boolean = autoSwitchPage

    fun setAutoSwitchPage(autoSwitchPage: Boolean) {
        this.autoSwitchPage = autoSwitchPage
    }
}
