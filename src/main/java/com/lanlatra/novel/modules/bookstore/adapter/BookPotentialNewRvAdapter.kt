package com.lanlatra.novel.modules.bookstore.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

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
 * Fills a book cell (item_book_grid); a tap opens the book's detail.
 */
fun CommonViewHolder.bindNovel(novel: SimpleNovelBean) {
    setOnClickListener {
        ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", novel.id).navigation(it.context)
    }
    loadImage(R.id.iv_cover, novel.cover)
    setText(R.id.tv_title, novel.title)
    setText(R.id.tv_desc, novel.lastChapter ?: novel.author)
}
