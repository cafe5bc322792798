/*
 * Callbacks a book detail presenter uses to push the loaded detail, the shelf entry and load
 * failures into the screen.
 */
package app.novel.module.bookstore.detail.contract

import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * The book detail screen as its presenter sees it.
 */
interface IBookDetailView {
    fun showNovelDetail(novelDetail: NovelDetail)
    fun onCollBookLoaded(collBookBean: CollBookBean)
    fun onRefresh()
    fun onLoadError(e: Throwable, result: Any?)
    fun reload()
}
