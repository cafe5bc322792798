package com.lanlatra.novel.modules.bookstore.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.bookstore.span.RoundBadgeSpan
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import lib.app.base.util.bookStatusText

/**
 * Books as a grid of covers with their titles.
 */
class BookPotentialNewRvAdapter : CommonRecyclerViewAdapter<SimpleNovelBean>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_grid

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: SimpleNovelBean) {
        holder.bindNovel(item)
    }
}

/**
 * Fills a book cell (item_book_grid): its status as a badge before the last chapter; a tap opens
 * the book's detail.
 */
fun CommonViewHolder.bindNovel(novel: SimpleNovelBean) {
    setOnClickListener {
        ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", novel.id).navigation(it.context)
    }
    loadImage(R.id.iv_cover, novel.cover)
    setText(R.id.tv_title, novel.title)
    val status = bookStatusText(novel.status)
    val desc = SpannableStringBuilder(status).append(" ").append(novel.lastChapter ?: novel.author ?: "")
    desc.setSpan(RoundBadgeSpan(itemView.context), 0, status.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(R.id.tv_desc, desc)
}
