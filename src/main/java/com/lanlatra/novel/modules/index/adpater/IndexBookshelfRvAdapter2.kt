package com.lanlatra.novel.modules.index.adpater

import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.widget.RvSlideLayout
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.BookShelfItem
import lib.app.shelf.ui.widget.recommend.RecommendPresenter

class IndexBookshelfRvAdapter2 : CommonRecyclerViewAdapter<BookShelfItem>(), RvSlideLayout.SlideCallback {

    private var slideLayout: RvSlideLayout? = null
    var slideDisabled = false
    /**
     * Lazy, so the presenter is built on the first header bind. Being a var lets callers replace
     * it before that.
     */
    var recommendPresenterLazy = lazy { RecommendPresenter() }

    override fun getSlideLayout(): RvSlideLayout? = slideLayout

    override fun isSlideEnabled(): Boolean = !slideDisabled

    override fun setSlideLayout(slideLayout: RvSlideLayout?) {
        this.slideLayout = slideLayout
    }

    override fun onSlideClosed() {

    }

    override fun getHeaderCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        when (position) {
            // Only position 0 uses the recommend header layout. Every other position reports type
            // 0.
            0 -> return R.layout.item_index_bookshelf_adv_new2
        }
        return 0
    }

    override fun getDataCount(): Int {
        // Counts the header row on top of the shelf items.
        return super.getDataCount() + 1
    }


    override fun onDataChanged() {
        super.onDataChanged()
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        // Only the header row is bound here.
        when (holder.itemViewType) {
            R.layout.item_index_bookshelf_adv_new2 -> getRecommendPresenter().bind(holder.findView(R.id.ll_empty_recommend))
        }
    }

    fun getRecommendPresenter() = recommendPresenterLazy.value
}
