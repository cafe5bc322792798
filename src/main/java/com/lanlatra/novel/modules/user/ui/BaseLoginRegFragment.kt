/*
 * Gives login-screen fragments one loading dialog at a time: showLoading closes any open dialog
 * before opening a new one, and hideLoading closes it and drops the reference.
 */
package com.lanlatra.novel.modules.user.ui

import androidx.annotation.LayoutRes
import com.lanlatra.basic.fragment.BaseFragment
import lib.app.basic.mvp.LoadingDialog
import lib.app.basic.mvp.LoadingOptions
import lib.app.basic.mvp.LoadingView

/**
 * A form of the login screen: a loading dialog while its request runs.
 */
abstract class BaseLoginRegFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId), LoadingView {

    private var loadingDialog: LoadingDialog? = null

    fun showLoading(options: LoadingOptions) {
        hideLoading()
        // requireActivity throws if the fragment is not attached.
        loadingDialog = LoadingDialog(requireActivity(), options).apply { show() }
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
