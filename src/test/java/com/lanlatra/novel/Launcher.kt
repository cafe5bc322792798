/*
 * Runs the app once under Robolectric with native graphics. It starts BackendServer on
 * TestSupport.PORT, opens MainActivity and clicks the tab given by the tab system property, which
 * defaults to 2. After pumping the main looper for about three seconds, it prints the visible
 * texts and saves a PNG of the decor view to target/screens/main.png.
 */
package com.lanlatra.novel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app in Robolectric (see README) against the server stand-in: opens MainActivity, switches to the tab given by
 * -Dtab (default 2, the comic circle), prints the texts on screen and writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    /**
     * Depth-first walk over the view tree. A view with no on-screen rect contributes nothing, and
     * neither do its children. Blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        BackendServer.start(TestSupport.PORT)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // toInt throws if the property is not a number.
        val tab = System.getProperty("tab", "2").toInt()
        activity.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(tab).performClick()
        // requests and images arrive on other threads
        repeat(30) {
            // Thirty rounds of 100 ms, each followed by draining the looper, give results about
            // three seconds to arrive.
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        val root = activity.window.decorView
        println("Screen texts: " + texts(root).joinToString(" | "))
        // The bitmap has the decor view's size, and createBitmap throws if either side is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/main.png")
        // mkdirs creates target/screens when it is missing. The quality value of 100 has no effect
        // on PNG output.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
