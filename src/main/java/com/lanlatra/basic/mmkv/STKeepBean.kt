/*
 * Shows a slice of an ad container's children, limited by the count given at construction.
 */
package com.lanlatra.basic.mmkv

import android.view.View
import android.view.ViewGroup

/**
 * The ad slot kept for the screen now showing, if any: how its ad sits in a container.
 */
class STKeepBean(private val visibleChildren: Int) {

    /**
     * Shows the container with at most `to` of its ad views, from `from` on (1-based).
     */
    fun lineTo(container: ViewGroup, from: Int, to: Int) {
        container.visibility = View.VISIBLE
        for (i in 0 until container.childCount) {
            // A child shows when its 1-based number lies in from..min(to, visibleChildren): with
            // visibleChildren 3, from 2 and to 5, children 2 and 3 show and 1, 4 and 5 are hidden.
            container.getChildAt(i).visibility = if (i + 1 in from..minOf(to, visibleChildren)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private var current: STKeepBean? = null

        fun current(): STKeepBean? = current
    }
}
