/*
 * Shared helpers for the Robolectric tests. server() sends RxJava's io work to the trampoline
 * scheduler, so requests run on the calling thread, and starts BackendServer on PORT. idle and
 * settle run main-looper work, while texts and find search a view tree depth first.
 */
package com.lanlatra.novel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The server stand-in on the port of the base_url setting, requests run at once, and helpers to
 * read the screen.
 */
object TestSupport {

    const val PORT = 18080

    fun server(): BackendServer {
        // This handler is global to RxJava and stays set, so io work later in the test also runs
        // at once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        return BackendServer.start(PORT)
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Runs a slide or a pager's scroll: time passes and the screen is drawn. */
    fun settle(view: View) = repeat(10) {
        // Ten rounds of 100 ms move the clock one second in all. The whole window is drawn into a
        // bitmap after each round, so work driven by drawing also runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        view.rootView.draw(Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)))
    }

    fun texts(view: View): List<String> = when {
        // A hidden view gives nothing, and neither do its children.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
