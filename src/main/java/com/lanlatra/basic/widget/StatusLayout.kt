/*
 * A FrameLayout holding a content view and three state views it makes itself: a progress bar, an
 * empty text and an error text. show makes exactly one of them visible. The content comes either
 * from the layout file or from wrap, which puts the layout in the view's place. A tap on the error
 * text shows loading and calls the retry listener.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanlatra.novel.R

/**
 * Shows a content view or, in its place, a loading, empty or error state (the error one retries
 * on a tap).
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Null until onFinishInflate or wrap sets it; while it is null, showContent hides all state
     * views and shows nothing.
     */
    private var content: View? = null
    private val loadingView = ProgressBar(context)
    private val emptyView = stateText(R.string.status_empty)
    private val errorView = stateText(R.string.status_error)

    private fun stateText(text: Int) = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
    }

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Starts with every child hidden.
        show(null)
    }

    private fun show(view: View?) {
        for (child in listOf(content, loadingView, emptyView, errorView)) {
            // The content is hidden too when a state is shown, so only one child is visible.
            child?.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }

    fun showContent() = show(content)
    fun showLoading() = show(loadingView)
    fun showEmpty() = show(emptyView)
    fun showError() = show(errorView)

    fun setRetryOnClickListener(listener: () -> Unit) {
        // Showing loading first lets the listener switch to content, empty or error when its
        // reload ends.
        errorView.setOnClickListener {
            showLoading()
            listener()
        }
    }

    companion object {
        /**
         * Puts a StatusLayout where the view was, holding the view, showing it.
         */
        @JvmStatic
        fun wrap(view: View): StatusLayout {
            val layout = StatusLayout(view.context)
            // A view with no parent is simply wrapped; otherwise the layout takes its index and
            // layout params in the parent.
            val parent = view.parent as? ViewGroup
            val params = view.layoutParams
            parent?.let {
                val index = it.indexOfChild(view)
                it.removeView(view)
                it.addView(layout, index, params)
            }
            layout.content = view
            // Added at index 0, ahead of the state views, and fills the layout.
            layout.addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            layout.showContent()
            return layout
        }
    }

    /**
     * In a layout, the view it holds is its child there (after the three state views).
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // init has already added the three state views, so the first child from the layout file
        // sits at index 3.
        content = getChildAt(3)
        showContent()
    }
}
