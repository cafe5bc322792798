package com.lanlatra.basic.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.util.getApp
import app.util.getFragmentStatusBarHeight
import lib.app.base.mvp.Presenters

/**
 * A page of a pager: its layout, its presenters (@PresenterBinding), and onLazyLoad the first time
 * the page is shown (again after its view is rebuilt).
 */
open class BasePager2Fragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    private var lazyLoaded = false
    private var autoLoad = true
    private var fitsStatusBar = false

    override fun getContext(): Context = super.getContext() ?: getApp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Presenters.create(this, getPresenterView())
    }

    /**
     * The view handed to the presenters.
     */
    open fun getPresenterView(): Any = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fitsStatusBar) {
            view.setPadding(view.paddingLeft, view.paddingTop + getFragmentStatusBarHeight(), view.paddingRight, view.paddingBottom)
        }
        adjustStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Presenters.release(this)
    }

    open fun initView() {}

    open fun adjustStatusBar() {}

    open fun onLazyLoad() {
        if (autoLoad) loadData()
    }

    open fun loadData() {}

    fun setLazyLoaded(lazyLoaded: Boolean) {
        this.lazyLoaded = lazyLoaded
    }

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    fun setFitsStatusBar(fitsStatusBar: Boolean) {
        this.fitsStatusBar = fitsStatusBar
    }

    fun setViewClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        requireView().findViewById<View>(id).setOnClickListener(listener)
    }
}
