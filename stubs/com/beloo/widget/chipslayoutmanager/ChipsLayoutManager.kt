// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served): chips laid out in wrapping rows by flexbox's FlexboxLayoutManager, the called members only.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class ChipsLayoutManager private constructor(context: Context) : FlexboxLayoutManager(context) {

    private var maxViewsInRow = 0
    private var scrollingEnabled = true

    init {
        flexWrap = FlexWrap.WRAP
    }

    /**
     * Starts a new row before every maxViewsInRow-th chip.
     */
    override fun getReorderedFlexItemAt(index: Int): View? = super.getReorderedFlexItemAt(index)?.also {
        (it.layoutParams as LayoutParams).isWrapBefore = maxViewsInRow > 0 && index > 0 && index % maxViewsInRow == 0
    }

    override fun canScrollVertically(): Boolean = scrollingEnabled && super.canScrollVertically()

    class Builder internal constructor(private val manager: ChipsLayoutManager) {

        // Breaks fall at every maxViewsInRow-th chip overall, so an earlier wrap for width shifts
        // them; the library counts chips per row.
        fun setMaxViewsInRow(maxViewsInRow: Int): Builder = apply { manager.maxViewsInRow = maxViewsInRow }

        fun setScrollingEnabled(enabled: Boolean): Builder = apply { manager.scrollingEnabled = enabled }

        fun build(): ChipsLayoutManager = manager
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(ChipsLayoutManager(context))
    }
}
