/*
 * Backs a RecyclerView with a list of items and asks for the next page when its last row is bound.
 * Subclasses pick each row's layout through getLayoutId, where by default the view type itself is
 * the layout id, and fill the row in onBindItem; onCreateViewHolder inflates that layout into a
 * CommonViewHolder. Binding the last row posts LoadMoreHelper.onReachEnd. That calls the listener
 * set with setOnLoadMoreListener at most once, until the caller answers with hasMore, noMore or
 * loadFailed. spanSizeLookup hands a GridLayoutManager the row widths from getSpanSize.
 */
package com.lanlatra.basic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list adapter over a list of items: subclasses give the row layout (getLayoutId, or the view
 * type as a layout id) and bind each row (onBindItem). Reaching the last row asks for more
 * through the load-more listener while loadMoreHelper() says there is more.
 */
open class CommonRecyclerViewAdapter<T> : RecyclerView.Adapter<CommonViewHolder>() {

    protected val items: MutableList<T> = ArrayList()
    /**
     * Set only in onAttachedToRecyclerView, so context and getParentView throw until the adapter
     * is attached to a list.
     */
    private var recyclerView: RecyclerView? = null
    private val loadMore = LoadMoreHelper()

    val context: Context get() = getParentView().context

    fun getParentView(): View = recyclerView!!

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    open fun getLayoutId(viewType: Int): Int = viewType

    /**
     * Rows above the items (row i shows item i - getHeaderCount()).
     */
    open fun getHeaderCount(): Int = 0

    open fun getDataCount(): Int = items.size

    /**
     * The rows: an adapter with header rows counts them in getDataCount.
     */
    override fun getItemCount(): Int = getDataCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder =
        CommonViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        // With header rows, the first positions are headers: with getHeaderCount() 2, positions 0
        // and 1 get no item and position 2 binds items[0].
        val index = position - getHeaderCount()
        if (index >= 0) onBindItem(holder, position, items[index])
        // Posted rather than called, so the listener's own list changes run after this bind pass,
        // when RecyclerView accepts change notifications again.
        if (position == itemCount - 1) holder.itemView.post { loadMore.onReachEnd() }
    }

    open fun onBindItem(holder: CommonViewHolder, position: Int, item: T) {}

    fun getItem(position: Int): T = items[position]

    /**
     * Copies the elements into the list the adapter owns, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        onDataChanged()
    }

    fun replaceAll(list: List<T>) = setData(list)

    /**
     * Appends a page; onDataChanged still redraws every row.
     */
    fun addAll(list: List<T>) {
        items.addAll(list)
        onDataChanged()
    }

    fun clear() = setData(emptyList())

    fun isEmpty(): Boolean = items.isEmpty()

    /**
     * The single hook for every data change; a subclass overrides it to replace the full redraw.
     */
    open fun onDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * Columns a row takes in a grid; the default of 1 puts each item in its own cell.
     */
    open fun getSpanSize(position: Int, spanCount: Int): Int = 1

    fun loadMoreHelper(): LoadMoreHelper = loadMore

    fun setOnLoadMoreListener(listener: () -> Unit) {
        loadMore.listener = listener
    }
}

/**
 * Whether more pages can be loaded; asks once per page while not refreshing.
 */
class LoadMoreHelper {
    internal var listener: (() -> Unit)? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * more stays true until noMore. loading stays true from a request until the caller answers
     * with hasMore, noMore or loadFailed, so without an answer no further page is asked for.
     */
    private var more = true
    private var loading = false

    fun bind(refreshLayout: SwipeRefreshLayout) {
        this.refreshLayout = refreshLayout
    }

    internal fun onReachEnd() {
        // No request when there are no more pages, one is already on its way, or the bound
        // SwipeRefreshLayout is refreshing.
        if (!more || loading || refreshLayout?.isRefreshing == true) return
        // With no listener the helper stays idle and loading is not set, so a listener set later
        // is still called at the next end.
        val listener = listener ?: return
        loading = true
        listener()
    }

    fun hasMore() {
        more = true
        loading = false
    }

    fun noMore() {
        more = false
        loading = false
    }

    /**
     * The next time the end is reached, the page is asked for again.
     */
    fun loadFailed() {
        loading = false
    }

    fun reset() = hasMore()
}

/**
 * Lets a GridLayoutManager with spanCount columns size its rows by the adapter's getSpanSize, e.g.
 * layoutManager.spanSizeLookup = adapter.spanSizeLookup(3).
 */
fun CommonRecyclerViewAdapter<*>.spanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup =
    object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = this@spanSizeLookup.getSpanSize(position, spanCount)
    }
