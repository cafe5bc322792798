/*
 * Reads the channel name from the app's string resources, creating a new ChannelInfo on each
 * getInstance call.
 */
package com.lanlatra.novel.sharebean

import app.util.getApp
import com.lanlatra.novel.R

/**
 * The channel this build is distributed through (the channel setting).
 */
class ChannelInfo private constructor(val name: String) {

    companion object {
        @JvmStatic
        fun getInstance(): ChannelInfo = ChannelInfo(getApp().getString(R.string.channel))
    }
}
