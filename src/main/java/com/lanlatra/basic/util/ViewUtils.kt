package com.lanlatra.basic.util

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    fun getMarginTop(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    fun setMarginTop(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin
        view.layoutParams = params
    }

    /**
     * Pads the view's top by the status bar's height.
     */
    fun fitStatusBar(view: ViewGroup, statusBarHeight: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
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

    fun getLayoutHeight(view: View): Int = view.layoutParams.height

    fun setLayoutHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
