/*
 * Binds the store home's mixed rows, where the row's class picks both its layout and how it is
 * bound. Books sit one per grid cell, and every other row spans the full width. Each block of
 * books gets its own nested three-column grid.
 */
package cn.a.comic.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.app.comic.api.comic.bean.ComicBannerBean
import cn.app.comic.api.main.bean.HighScoreRecommendBean
import cn.app.comic.api.main.bean.HomeNewBean
import cn.app.comic.api.main.bean.TopRecommendBean
import cn.app.comic.home.bean.TitleMoreBean
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules.bookstore.adapter.BookPotentialNewRvAdapter
import com.lanlatra.novel.modules.bookstore.adapter.bindNovel
import com.lanlatra.novel.modules.index.adpater.IndexBookStoreBannerAdapter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.Banner

/**
 * The store home's rows: the banner, section headers, blocks of books and single books.
 */
class IndexComicStoreHomeAdapter : CommonRecyclerViewAdapter<Any>() {

    /**
     * The layout id doubles as the view type. Any class not named here, including the three block
     * beans, uses the block layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ComicBannerBean -> R.layout.item_store_banner
        is TitleMoreBean -> R.layout.item_store_title
        is SimpleNovelBean -> com.lanlatra.novel.modules_bookstore.R.layout.item_book_grid
        else -> R.layout.item_store_block
    }

    /**
     * Example: with spanCount 3, a book takes 1 cell, so three books fill a row, while a header
     * takes all 3.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int = if (getItem(position) is SimpleNovelBean) 1 else spanCount

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: Any) {
        // A row whose class matches no branch is left as inflated.
        when (item) {
            is ComicBannerBean -> holder.findView<Banner<Any, IndexBookStoreBannerAdapter>>(R.id.banner)
                .setAdapter(IndexBookStoreBannerAdapter(item.banners))
            is TitleMoreBean -> holder.setText(R.id.tv_title, item.name)
            is SimpleNovelBean -> holder.bindNovel(item)
            is HomeNewBean -> bindBlock(holder, item.novels)
            is TopRecommendBean -> bindBlock(holder, item.novels)
            is HighScoreRecommendBean -> bindBlock(holder, item.novels)
        }
    }

    private fun bindBlock(holder: CommonViewHolder, novels: List<SimpleNovelBean>) {
        val list = holder.findView<RecyclerView>(R.id.rv)
        // A new layout manager and adapter are set on every bind, so a recycled block shows only
        // the novels just bound.
        list.layoutManager = GridLayoutManager(list.context, 3)
        list.adapter = BookPotentialNewRvAdapter().apply { setData(novels) }
    }
}
