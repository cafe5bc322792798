/*
 * A RecyclerView that falls back to a vertical LinearLayoutManager.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list unless the layout says otherwise.
 */
open class BaseRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        // Runs after RecyclerView's constructor has applied any layoutManager attribute from the
        // layout, so only a list without one gets the default.
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
