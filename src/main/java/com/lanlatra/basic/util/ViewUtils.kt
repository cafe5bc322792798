/*
 * Small helpers that read or change a view's margins, padding, size, text selection and position
 * on screen.
 */
package com.lanlatra.basic.util

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    fun getMarginTop(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    fun setMarginTop(view: View, margin: Int) {
        // Views whose layout params carry no margins are left unchanged; setting the params again
        // makes the view lay out anew.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin
        view.layoutParams = params
    }

    /**
     * Pads the view's top by the status bar's height.
     */
    fun fitStatusBar(view: View, statusBarHeight: Int) {
        // Adds to the current top padding, so each call adds the height again.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    fun setTopPadding(view: View, padding: Int) {
        view.setPadding(view.paddingLeft, padding, view.paddingRight, view.paddingBottom)
    }

    /**
     * Needs layout params already set on the view; assigning them back requests a new layout.
     */
    fun setWidth(view: View, width: Int) {
        view.layoutParams = view.layoutParams.also { it.width = width }
    }

    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.also { it.height = height }
    }

    fun setTextRes(view: android.widget.TextView, @androidx.annotation.StringRes id: Int) {
        view.setText(id)
    }

    /**
     * Puts the cursor after the last character.
     */
    fun setSelectionEnd(view: android.widget.EditText) {
        view.setSelection(view.text.length)
    }

    /**
     * The view's rectangle on screen.
     */
    fun getViewRect(view: View): android.graphics.Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A 200 by 50 view at (40, 100) on screen gives Rect(40, 100, 240, 150).
        return android.graphics.Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    fun setMarginLeft(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = margin
        view.layoutParams = params
    }

    fun setMarginRight(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.rightMargin = margin
        view.layoutParams = params
    }

    /**
     * Returns the requested height, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) come back as they
     * are, not the measured size.
     */
    fun getLayoutHeight(view: View): Int = view.layoutParams.height
}
