/*
 * Helpers for cover loading: full URLs and a shared placeholder colour.
 */
package app.novel.basic.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.novel.basic.network.Api
import com.bumptech.glide.RequestBuilder
import com.lanlatra.novel.R

object ImageLoadHelper {

    /**
     * fullUrl returns null only for a null path, so a non-null url always yields a string.
     * Relative paths gain the base URL.
     */
    fun fixUrl(url: String): String = Api.fullUrl(url)!!

    /**
     * The cover placeholder while loading and on failure.
     */
    fun applyDefaults(request: RequestBuilder<Drawable>, context: Context): RequestBuilder<Drawable> =
        request.placeholder(R.color.colorCoverPlaceholder).error(R.color.colorCoverPlaceholder)
}
