/*
 * Shows reading history records as cells with a cover and a title. A placeholder record, one with
 * no bookName, is drawn as an empty-history image picked for day or night mode. Each record is
 * stored in its cover view's tag, and one shared click listener reads it back. A placeholder calls
 * onPlaceholderClick, and a book that is not local opens the reader when toCollBook returns a book
 * or the transitional detail page otherwise; local books do nothing. Both routes start from the
 * Activity found for the adapter's context with request code 100.
 */
package com.lanlatra.novel.modules.index.adpater

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookReadRecord
import app.novel.basic.util.ContextCompat
import app.novel.basic.util.NightModeUtils
import lib.app.base.util.defaultCover

/**
 * onPlaceholderClick runs when a placeholder record, one with no bookName, is clicked.
 */
class IndexMineBooksHistoryAdapter(val onPlaceholderClick: () -> Unit) : CommonRecyclerViewAdapter<BookReadRecord>() {

    private val itemClickListener = View.OnClickListener {
        with(it.tag as BookReadRecord) {
            when {
                this.bookName == null -> {
                    onPlaceholderClick()
                }
                !this.isLocal -> {
                    val collBook = this.toCollBook()
                    if (collBook == null) {
                        // bookId must be numeric on this path, since toLong throws otherwise.
                        ARouter.getInstance().build("/bookstore/book_detail_tran")
                            .withLong("book_id", this.bookId.toLong())
                            .withTransition(0, 0)
                            .navigation(ContextCompat.getActivityByContext(context, Activity::class.java), 100)
                    } else {
                        ARouter.getInstance().build("/reader/detail")
                            .withString("book_id", this.bookId)
                            .withParcelable("coll_book", collBook)
                            .navigation(ContextCompat.getActivityByContext(context, Activity::class.java), 100)
                    }
                }
            }
        }
    }

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookReadRecord) {
        val name = item.bookName
        if (name == null) {
            // The title is cleared because holders are recycled and may still show an earlier
            // book's name.
            holder.setText(R.id.tv_title, null)
            // Night mode is checked on every bind, so a rebind after a mode switch shows the
            // matching image.
            val drawableRes = if (NightModeUtils.isNightMode(context)) {
                R.drawable.ic_mine_history_empty_night
            } else {
                R.drawable.ic_mine_history_empty
            }
            holder.loadImage(R.id.iv_cover, drawableRes) {
                defaultCover(context)
            }
        } else {
            holder.setText(R.id.tv_title, name)
            holder.loadImage(R.id.iv_cover, item.cover) {
                defaultCover(context)
            }
        }
        holder.findView<View>(R.id.iv_cover).run {
            // The tag is rewritten on every bind so a recycled view always leads to its current
            // record.
            tag = item
            setOnClickListener(itemClickListener)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_mine_books_history
}
