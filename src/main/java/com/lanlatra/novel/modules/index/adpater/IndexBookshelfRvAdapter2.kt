/*
 * Lists the user's bookshelf under one fixed header row that shows recommended books and a link to
 * the book store. The header sits at position 0 and uses its layout resource as its view type.
 * Every shelf row has type 0, which getLayoutId maps to the shelf item layout. Each shelf row
 * holds an RvSlideLayout whose callback is this adapter; the adapter keeps the slide layout it is
 * handed and can block sliding through slideDisabled. The RecommendPresenter is created on the
 * first header bind and reused after that.
 */
package com.lanlatra.novel.modules.index.adpater

import app.novel.bookshelf.BookshelfManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.widget.RvSlideLayout
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.BookShelfItem
import lib.app.shelf.ui.widget.recommend.RecommendPresenter

class IndexBookshelfRvAdapter2 : CommonRecyclerViewAdapter<BookShelfItem>(), RvSlideLayout.SlideCallback {

    private var slideLayout: RvSlideLayout? = null
    /**
     * When true, isSlideEnabled reports false to every row's slide layout.
     */
    var slideDisabled = false
    /**
     * Kept in a var so the lazy holder can be swapped; getRecommendPresenter always reads through
     * it.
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
            0 -> return R.layout.item_index_bookshelf_adv_new2
        }
        // Every position other than 0 is a shelf row, and type 0 is turned into the shelf layout
        // by getLayoutId.
        return 0
    }

    override fun getDataCount(): Int {
        return super.getDataCount() + 1
    }


    override fun onDataChanged() {
        super.onDataChanged()
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        // The header row (the recommended books and the book store entry) is bound here, the shelf
        // rows by onBindItem.
        when (holder.itemViewType) {
            R.layout.item_index_bookshelf_adv_new2 -> {
                getRecommendPresenter().bind(holder.findView(R.id.ll_empty_recommend))
                holder.setOnClickListener(R.id.tv_find_book) {
                    ARouter.getInstance().build("/index/comic_classify").withInt("page", 3).navigation(it.context)
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * The header's view type is already a layout resource, so it passes through unchanged.
     */
    override fun getLayoutId(viewType: Int): Int = if (viewType == 0) R.layout.item_index_bookshelf else viewType

    /**
     * A tap opens the book in the reader; the row slides to its remove button.
     */
    override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookShelfItem) {
        val book = item.collBook
        holder.setText(R.id.tv_title, book.title)
        holder.loadImage(R.id.iv_cover, book.cover)
        // close resets a recycled row that may still be slid open from an earlier book.
        holder.findView<RvSlideLayout>(R.id.slide_layout).apply { callback = this@IndexBookshelfRvAdapter2 }.close()
        holder.setOnClickListener(R.id.ll_content) {
            ARouter.getInstance().build("/reader/detail").withString("book_id", book.id).withParcelable("coll_book", book).navigation(it.context)
        }
        // Removal goes through BookshelfManager by book id; this adapter does not drop the row
        // from its own list here.
        holder.setOnClickListener(R.id.tv_remove) { BookshelfManager.instance.removeFromBookshelf(book.id) }
    }

    fun getRecommendPresenter() = recommendPresenterLazy.value
}
