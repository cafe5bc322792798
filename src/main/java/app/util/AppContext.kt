/*
 * Extension helpers for contexts, activities and fragments: they read colors, screen size and
 * status bar height, and swap a fragment into a container. getApp returns the single App instance.
 * getColorExt and the fragment status bar helper use that instance instead of the receiver. Each
 * replace helper begins and commits exactly one transaction.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatra.basic.app.App
import app.util.common.Config

private val config = Config.load()

/**
 * The getter gets a different JVM name because a property called app would otherwise compile to a
 * getApp() method that clashes with the function below.
 */
@get:JvmName("appInstance")
private val app: App get() = App.instance

/**
 * Reads App.instance on every call; nothing is cached here.
 */
fun getApp(): App {
    return app
}

fun Context.getColorExt(@ColorRes id: Int): Int {
    // Prefers the current activity's context, so its theme applies. It falls back to this context
    // when there is no activity.
    return getApp().currentActivity?.let { ContextCompat.getColor(it, id) }
        ?: ContextCompat.getColor(this, id)
}

/**
 * Fills a fresh DisplayMetrics from the default display on every call and returns the height in
 * pixels, not dp.
 */
fun Context.getScreenHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

/**
 * Works like getScreenHeight, but returns the width in pixels.
 */
fun Context.getScreenWidth(): Int {
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm: DisplayMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)

    return dm.widthPixels
}

fun Activity.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize(0) then throws
    // Resources.NotFoundException.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

fun Fragment.getFragmentStatusBarHeight(): Int {
    // Uses the app's resources rather than the fragment's, so it also works while the fragment is
    // detached.
    val statusBarHeightId: Int = getApp().resources.getIdentifier("status_bar_height", "dimen", "android")
    return getApp().resources.getDimensionPixelSize(statusBarHeightId)
}

fun Fragment.replaceChildFragment(@IdRes id: Int, fragment: Fragment) {
    // Any failure, such as committing after state is saved, is only printed, and the fragment is
    // not replaced.
    try {
        val transaction = childFragmentManager.beginTransaction()
        // replace removes whatever fragment the container id already holds before adding this one.
        transaction.replace(id, fragment)
        // commit is asynchronous, so the fragment is not attached yet when this returns.
        transaction.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Works like replaceChildFragment but uses the activity's own fragment manager; on failure the
 * container keeps its old fragment.
 */
fun FragmentActivity.replaceFragment(@IdRes id: Int, fragment: Fragment) {
    try {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(id, fragment)
        transaction.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
