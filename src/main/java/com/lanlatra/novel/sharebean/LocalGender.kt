/*
 * Holds the current channel in memory, starting at 1; only update changes it.
 */
package com.lanlatra.novel.sharebean

/**
 * The comic channel (gender) the store shows now.
 */
object LocalGender {

    var gender: Int = 1
        private set

    @JvmStatic
    fun update(gender: Int) {
        this.gender = gender
    }
}
