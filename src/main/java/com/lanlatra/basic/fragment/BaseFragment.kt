/*
 * Base for fragments. Presenters are created in onCreate with getPresenterView() and released in
 * onDestroy. Each new view runs adjustStatusBar, then initView. With useLazyLoad, onLazyLoad runs
 * on the first onResume after a view is made.
 */
package com.lanlatra.basic.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.getApp
import lib.app.base.mvp.Presenters

/**
 * A screen part: its layout, its presenters (@PresenterBinding, handed getPresenterView()),
 * then initView. With useLazyLoad, onLazyLoad runs the first time it is shown (again after its
 * view is rebuilt).
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Cleared in onDestroyView, so a fragment whose view is rebuilt loads again on its next
     * resume.
     */
    private var lazyLoaded = false

    /**
     * Falls back to the application context when the fragment is not attached, so callers never
     * get null.
     */
    override fun getContext(): Context = super.getContext() ?: getApp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so an overridden getPresenterView must not need the view.
        Presenters.create(this, getPresenterView())
    }

    /**
     * The view handed to the presenters.
     */
    open fun getPresenterView(): Any = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initView each time a view is created.
        adjustStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (useLazyLoad() && !lazyLoaded) {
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

    open fun useLazyLoad(): Boolean = false

    open fun initView() {}

    open fun adjustStatusBar() {}

    open fun onLazyLoad() {}

    /**
     * Lets a subclass mark the load as done, which skips onLazyLoad, or clear the mark so it loads
     * on the next resume.
     */
    fun setLazyLoaded(lazyLoaded: Boolean) {
        this.lazyLoaded = lazyLoaded
    }

    fun isViewCreated(): Boolean = view != null

    fun requireContentView(): View = requireView()

    fun hostActivity(): FragmentActivity = requireActivity()

    /**
     * Looks the id up in the current view, so it throws if called before the view exists or after
     * it is destroyed.
     */
    fun <T : View> setClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        requireView().findViewById<T>(id).setOnClickListener(listener)
    }

    fun setViewClickListener(@IdRes id: Int, listener: View.OnClickListener) = setClickListener<View>(id, listener)
}
