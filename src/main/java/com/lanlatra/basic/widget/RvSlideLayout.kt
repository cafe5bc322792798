/*
 * A horizontal row whose last child is a menu laid out just past the right edge. Swiping left
 * scrolls the row by the menu's width to show the menu; swiping right scrolls back. The list's
 * SlideCallback holds the one open row. open closes the previous row before recording itself, and
 * close clears the record only if it still points to this row.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * A list row that slides left to show its menu (its last child). One row of a list is open at a
 * time: the list's SlideCallback keeps it, and sliding is off while the callback says so.
 */
class RvSlideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface SlideCallback {
        fun getSlideLayout(): RvSlideLayout?
        fun isSlideEnabled(): Boolean
        fun setSlideLayout(slideLayout: RvSlideLayout?)
        fun onSlideClosed()
    }

    var callback: SlideCallback? = null
    private var downX = 0f

    /**
     * Counts as open whenever the row is scrolled at all.
     */
    val isOpen: Boolean get() = scrollX > 0

    private fun menuWidth(): Int = getChildAt(childCount - 1).width

    fun open() {
        val callback = callback ?: return
        if (!callback.isSlideEnabled()) return
        callback.getSlideLayout()?.takeIf { it !== this }?.close()
        scrollTo(menuWidth(), 0)
        callback.setSlideLayout(this)
    }

    fun close() {
        if (!isOpen) return
        scrollTo(0, 0)
        callback?.let {
            if (it.getSlideLayout() === this) it.setSlideLayout(null)
            it.onSlideClosed()
        }
    }

    /**
     * The menu sits right of the row, its own width, until the row slides.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val menu = getChildAt(childCount - 1)
        // The menu's layout width is used as an exact pixel width, and the menu takes the row's
        // height.
        menu.measure(MeasureSpec.makeMeasureSpec(menu.layoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val menu = getChildAt(childCount - 1)
        // Placed from x = width, outside the visible area until the row scrolls.
        menu.layout(width, 0, width + menu.measuredWidth, height)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
        // Child views get taps, but once a move strays more than SLOP pixels from the down point
        // the row takes the gesture.
        return event.action == MotionEvent.ACTION_MOVE && Math.abs(event.x - downX) > SLOP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                // Only the up event acts: with a down at 300 and an up at 250, dx is -50 and the
                // row opens. A move of 20 pixels or less either way leaves the row as it is.
                if (dx < -SLOP) open() else if (dx > SLOP) close()
            }
        }
        // Always true, so the row keeps getting the move and up events of a gesture it started.
        return true
    }

    companion object {
        /**
         * Measured in raw pixels.
         */
        private const val SLOP = 20
    }
}
