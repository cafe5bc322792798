/*
 * Shows the shelf through IndexBookshelfRvAdapter2, fed by a listener that initView registers with
 * BookshelfManager and onDestroyView removes. Each change delivers the whole list of CollBookBean,
 * which is wrapped one-to-one into BookShelfItem and replaces the adapter's data.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import app.novel.bookshelf.BookshelfManager
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules.index.adpater.IndexBookshelfRvAdapter2
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.BookShelfItem
import com.lanlatra.novel.sharebean.reader.CollBookBean
import lib.views.binding.fragment.bindView

/**
 * 书架: the recommended books, then the books on the shelf, following its changes.
 */
class IndexBookshelfFragment : BasePager2Fragment(R.layout.fragment_index_bookshelf) {

    private val recyclerView: RecyclerView by bindView(R.id.rv_bookshelf)
    private val adapter = IndexBookshelfRvAdapter2()
    /**
     * Kept as one field so that the instance removed later is the same one that was added; a fresh
     * lambda would not match on removal.
     */
    private val shelfListener = { books: List<CollBookBean> -> adapter.setData(books.map { BookShelfItem(it) }) }

    override fun initView() {
        recyclerView.adapter = adapter
        BookshelfManager.instance.addBookshelfChangeListener(shelfListener, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so a rebuilt view does not stack a second
        // listener on the manager.
        BookshelfManager.instance.removeBookshelfChangeListener(shelfListener)
    }
}
