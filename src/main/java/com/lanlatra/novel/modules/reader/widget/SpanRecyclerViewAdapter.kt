/*
 * Grid adapter base that spaces items evenly across a fixed number of columns, setting each item's
 * left margin from a gap measured once on the first bind after layout.
 */
package com.lanlatra.novel.modules.reader.widget

import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.lanlatra.basic.adapter.CommonViewHolder

/**
 * @Description 多列适配器，计算间距宽度
 */
abstract class SpanRecyclerViewAdapter<T>(val spanCount: Int, val defaultLeftMargin: Int) : AbsRecyclerViewAdapter<T>() {

    private var margin = -1

    @CallSuper
    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        if (margin == -1) {
            val parentView = getParentView()
            // Widths are zero before layout, so it rebinds after the next layout pass; e.g. a
            // 960px inner width with 3 items of 300px gives (960-900)/2 = 30px gaps.
            if (parentView.width == 0 || holder.itemView.width == 0) {
                parentView.post { notifyDataSetChanged() }
                return
            }
            val viewWidth = parentView.width - parentView.paddingLeft - parentView.paddingRight
            margin = (viewWidth - spanCount * holder.itemView.width) / (spanCount - 1)
        } else {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            if (position == 0) {
                layoutParams.leftMargin = 0
            } else {
                layoutParams.leftMargin = if (margin <= 0) defaultLeftMargin else margin
            }
        }
    }
}
