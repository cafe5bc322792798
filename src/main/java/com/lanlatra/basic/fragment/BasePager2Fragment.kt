/*
 * A pager page that always uses BaseFragment's lazy load: its first resume calls loadData unless
 * setAutoLoad(false) was called. setFitsStatusBar(true) pads each new view by the status bar
 * height. Both setters take effect only if called before the step they control.
 */
package com.lanlatra.basic.fragment

import androidx.annotation.LayoutRes
import app.util.getFragmentStatusBarHeight
import com.lanlatra.basic.util.ViewUtils

/**
 * A page of a pager: loaded (onLazyLoad, then loadData unless auto-load is off) the first time it
 * is shown.
 */
open class BasePager2Fragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    private var autoLoad = true
    private var fitsStatusBar = false

    override fun useLazyLoad(): Boolean = true

    override fun adjustStatusBar() {
        if (fitsStatusBar) ViewUtils.fitStatusBar(requireView(), getFragmentStatusBarHeight())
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
