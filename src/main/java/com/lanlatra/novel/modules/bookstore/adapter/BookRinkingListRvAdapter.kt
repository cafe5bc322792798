package com.lanlatra.novel.modules.bookstore.adapter

import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * A ranking's books as rows with their places.
 */
class BookRinkingListRvAdapter : CommonRecyclerViewAdapter<SimpleNovelBean>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_ranking

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: SimpleNovelBean) {
        holder.setText(R.id.tv_rank, (position + 1).toString())
        holder.bindNovel(item)
    }
}
