/*
 * Reports the feature as on exactly when the app is in night mode.
 */
package com.lanlatra.novel.config

import app.novel.basic.util.NightModeUtils
import app.util.getApp

/**
 * The grey comment-input look, switched on with the night theme.
 */
object FeatureSwitch {

    fun isEnabled(): Boolean = NightModeUtils.isNightMode(getApp())
}
