/*
 * A Glide RequestListener that, once the cover is ready, draws it into a small bitmap and averages
 * one row of pixels to colour a background view. setParams and setBackgroundView must be called
 * before the load finishes. With no view set, it does nothing.
 */
package app.novel.basic.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * When the cover has loaded, tints the background view with the cover's colour: the average of
 * one row (row) of the cover shrunk to width x height.
 */
class CoverBackgroundHelper<T : Drawable> private constructor(val url: String) : RequestListener<T> {

    /**
     * The 1x1 defaults shrink the cover to a single pixel, giving its overall colour.
     */
    private var width = 1
    private var height = 1
    /**
     * Must be below height, or getPixel throws.
     */
    private var row = 0
    private var backgroundView: View? = null

    fun setParams(width: Int, height: Int, row: Int) {
        this.width = width
        this.height = height
        this.row = row
    }

    fun setBackgroundView(view: View) {
        backgroundView = view
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val view = backgroundView ?: return false
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The drawable may be shared with the target, so its bounds are saved and restored around
        // drawing at the small size.
        val bounds = resource.copyBounds()
        resource.setBounds(0, 0, width, height)
        resource.draw(Canvas(bitmap))
        resource.bounds = bounds
        val pixels = IntArray(width) { bitmap.getPixel(it, row) }
        // Each channel is averaged separately, e.g. red values 200 and 100 give red 150. Alpha is
        // dropped.
        view.setBackgroundColor(
            Color.rgb(pixels.sumOf { Color.red(it) } / width, pixels.sumOf { Color.green(it) } / width, pixels.sumOf { Color.blue(it) } / width)
        )
        // Returning false lets Glide still put the image into its target.
        return false
    }

    companion object {
        /**
         * The only way to build one, typed for plain Drawable requests.
         */
        fun create(url: String): CoverBackgroundHelper<Drawable> = CoverBackgroundHelper(url)
    }
}
