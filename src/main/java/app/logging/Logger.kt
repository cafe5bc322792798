/*
 * Writes app messages to logcat at debug level.
 */
package app.logging

import android.util.Log

object Logger {

    /**
     * A null msg is logged as the text null.
     */
    fun log(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }
}
