/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers.
 */
package app.novel.basic.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextCompat {

    /**
     * The activity this context is, or wraps.
     */
    fun getActivityByContext(context: Context?): Activity? = getActivityByContext(context, Activity::class.java)

    fun <T : Activity> getActivityByContext(context: Context?, clazz: Class<T>): T? {
        var current = context
        while (current != null) {
            if (clazz.isInstance(current)) return clazz.cast(current)
            // Stops with null at a context that is not a wrapper, such as a plain base context,
            // once no layer matched.
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
