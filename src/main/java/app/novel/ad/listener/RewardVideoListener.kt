/*
 * Callbacks of a reward-video ad, from loading through closing, including the reward check.
 */
package app.novel.ad.listener

import app.novel.ad.AdError

interface RewardVideoListener {
    fun onError(error: AdError)
    fun onAdLoaded()
    fun onAdClose()
    fun onVideoComplete()
    fun onRewardVerify()
}
