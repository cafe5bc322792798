/*
 * Loads the URL passed in the intent into a WebView, with a back button that closes the screen.
 */
package com.lanlatra.novel.modules.index.ui.web

import android.webkit.WebView
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules_index.R
import lib.views.binding.fragment.bindView

/**
 * "/webbrowser/main": shows the page at the "url" extra.
 */
class WebBrowserActivity : BaseActivity(R.layout.activity_web_browser) {

    private val webView: WebView by bindView(R.id.web_view)

    override fun initView() {
        findViewById<android.view.View>(R.id.ib_back).setOnClickListener { finish() }
        // With no url extra, nothing is loaded and the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
