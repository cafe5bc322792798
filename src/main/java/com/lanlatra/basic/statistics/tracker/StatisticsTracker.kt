/*
 * Writes each tracked address to the log under the StatisticsTracker tag.
 */
package com.lanlatra.basic.statistics.tracker

import app.logging.Logger

/**
 * Records what the reader looked at (to the log here).
 */
class StatisticsTracker {

    fun track(url: String) {
        Logger.log("StatisticsTracker", url)
    }
}
