/*
 * A base screen that sets the layout, creates the presenters for getPresenterView and then calls
 * initView, in that order. The presenters are released after the activity's own onDestroy has run.
 * It also owns one lazily built, non-cancelable loading dialog that every showLoading reuses.
 */
package com.lanlatra.basic.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import lib.app.base.mvp.Presenters

/**
 * A screen: its layout (given to the constructor or by getLayoutId), its presenters
 * (@PresenterBinding), then initView.
 */
open class BaseActivity(@LayoutRes private val layoutId: Int = 0) : AppCompatActivity() {

    val context: Context get() = this

    /**
     * The default is the constructor's layout id; subclasses that pass none must override this,
     * because the result goes straight to setContentView.
     */
    open fun getLayoutId(): Int = layoutId

    /**
     * The view handed to the presenters.
     */
    open fun getPresenterView(): Any = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        Presenters.create(this, getPresenterView())
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Presenters.release(this)
    }

    open fun initView() {}

    fun setViewClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        findViewById<View>(id).setOnClickListener(listener)
    }

    private var loadingDialog: android.app.Dialog? = null

    /**
     * A spinner over the screen until hideLoading.
     */
    fun showLoading() {
        // Built once and shown again on later calls; hideLoading only dismisses it.
        if (loadingDialog == null) {
            loadingDialog = android.app.Dialog(this).apply {
                setContentView(android.widget.ProgressBar(context))
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * A tap on the view goes back.
     */
    fun bindBack(@IdRes id: Int) = setViewClickListener(id) { onBackPressed() }
}
