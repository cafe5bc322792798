/*
 * Refresh listener that does nothing, so pull-to-refresh triggers no reload.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object EmptyRefreshListener : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
    }
}
