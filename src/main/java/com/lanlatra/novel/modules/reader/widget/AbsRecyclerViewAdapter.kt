/*
 * Adapter base that keeps one selected position and shares a click listener that moves it.
 */
package com.lanlatra.novel.modules.reader.widget

import android.view.View
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter

/**
 * 带有选择器的RecyclerViewAdapter
 */
abstract class AbsRecyclerViewAdapter<T> : CommonRecyclerViewAdapter<T>() {

    /**
     * 记录当前选中的position
     */
    var selectedPosition = 0

    /**
     * Each row view must carry its Int position as tag; clicking the row already selected does
     * nothing, and any other click calls the hook and redraws every row.
     */
    val selectClickListener = View.OnClickListener {
        val newPosition = it.tag as Int
        if (selectedPosition != newPosition) {
            selectedPosition = newPosition
            onPositionSelected(newPosition)
            notifyDataSetChanged()
        }
    }

    open fun onPositionSelected(position: Int) {}

}
