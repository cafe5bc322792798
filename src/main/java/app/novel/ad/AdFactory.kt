/*
 * Ad abstractions: a platform hands out reward-video ads, which load for a placement and report
 * back through RewardVideoListener.
 */
package app.novel.ad

import android.content.Context
import adplatform.LocalAdPlatform
import app.novel.ad.listener.RewardVideoListener

/**
 * An ad failure: the platform's code and message.
 */
class AdError(val code: Int, val message: String)

/**
 * An ad platform of the app config (adPlatform).
 */
interface AdPlatform {
    fun rewardVideo(): RewardVideoAd
}

interface RewardVideoAd {
    /**
     * Results arrive through the listener, not as a return value.
     */
    fun load(context: Context, posId: String, listener: RewardVideoListener)
}

/**
 * Every call returns LocalAdPlatform, whatever the name.
 */
object AdFactory {

    /**
     * The platform by name; the only one here is the stand-in (stubs/adplatform).
     */
    fun create(platform: String?): AdPlatform = LocalAdPlatform
}
