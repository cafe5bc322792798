/*
 * A small wrapper in the style of Glide's request API: with(view) ties the request to the view,
 * and load turns a cover model into its URL.
 */
package app.novel.basic.glide

import android.graphics.drawable.Drawable
import android.view.View
import app.novel.basic.glide.model.CoverImageModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Glide requests for the app's image models.
 */
object GlideApp {

    fun with(view: View): GlideRequests = GlideRequests(view)

    class GlideRequests(private val view: View) {
        // Loads model.url as it is, without Api.fullUrl.
        fun load(model: CoverImageModel): RequestBuilder<Drawable> = Glide.with(view).load(model.url)
    }
}
