/*
 * A loader answers through Listener and may return a Disposable that gives up the request.
 * AdRequest wraps that handle so destroy can be called even when none came back. AdLoaderFactory
 * hands out a Provider holding LocalAdPlatform's loader.
 */
package lib.app.ad

import android.view.View
import androidx.fragment.app.FragmentActivity
import adplatform.LocalAdPlatform
import lib.app.base.util.Disposable

/**
 * Loads native ads for a position; the loaded ad is a view.
 */
interface AdLoader {

    interface Listener {
        fun onClose()
        /**
         * ecpm and originPrice are nullable, so a loaded ad may come without a price.
         */
        fun onAdLoaded(view: View, ecpm: Float?, originPrice: Float?)
        fun onAdError(message: String, code: Int)
    }

    fun requestAd(posId: String, count: Int, activity: FragmentActivity?, listener: Listener): Disposable?
}

/**
 * A loader whose ads are banners.
 */
interface BannerAdLoader : AdLoader {
    fun loadAd(posId: String, count: Int, activity: FragmentActivity?, listener: AdLoader.Listener)
}

/**
 * A loader whose ads are loaded ahead.
 */
interface PreloadAdLoader : AdLoader {
    fun loadAd(posId: String, count: Int, activity: FragmentActivity?, listener: AdLoader.Listener)
}

/**
 * A request for ads that can be given up.
 */
class AdRequest(private val disposable: Disposable?) {
    fun destroy() {
        // With a null disposable, destroy does nothing.
        disposable?.dispose()
    }
}

object AdLoaderFactory {

    class Provider(private val loader: AdLoader) {
        fun loader(): AdLoader = loader
    }

    /**
     * The loaders of the app config's adProvider; the only one here is the stand-in.
     */
    fun get(provider: String?): Provider = Provider(LocalAdPlatform.loader)
}
