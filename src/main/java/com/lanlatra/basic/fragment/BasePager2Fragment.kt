package com.lanlatra.basic.fragment

import android.view.View
import androidx.annotation.LayoutRes
import app.util.getFragmentStatusBarHeight

/**
 * A page of a pager: loaded (onLazyLoad, then loadData unless auto-load is off) the first time it
 * is shown.
 */
open class BasePager2Fragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    private var autoLoad = true
    private var fitsStatusBar = false

    override fun useLazyLoad(): Boolean = true

    override fun adjustStatusBar() {
        if (fitsStatusBar) {
            val view: View = requireView()
            view.setPadding(view.paddingLeft, view.paddingTop + getFragmentStatusBarHeight(), view.paddingRight, view.paddingBottom)
        }
    }

    override fun onLazyLoad() {
        if (autoLoad) loadData()
    }

    open fun loadData() {}

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    fun setFitsStatusBar(fitsStatusBar: Boolean) {
        this.fitsStatusBar = fitsStatusBar
    }
}
