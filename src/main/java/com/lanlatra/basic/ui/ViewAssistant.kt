/*
 * Base for a screen helper that is itself a Context wrapping its activity, so context calls go to
 * the host, as do the loading calls.
 */
package com.lanlatra.basic.ui

import android.content.Context
import android.content.ContextWrapper
import com.lanlatra.basic.activity.BaseActivity

/**
 * A screen's logic kept apart from its activity (the host), in the host's context.
 */
open class ViewAssistant<T : BaseActivity>(val host: T) : ContextWrapper(host) {

    val context: Context get() = host

    open fun initView() {}

    fun showLoading() = host.showLoading()

    fun hideLoading() = host.hideLoading()
}
