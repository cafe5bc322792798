package com.lanlatra.novel.modules.bookstore.mvp

import app.novel.basic.network.Api
import app.novel.model.NovelPage
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.sharebean.SimpleNovelBean
import lib.app.base.mvp.MvpPresenter

interface NovelPresenter {
    fun loadClassifyData(gender: Int)
    fun getRankingNovels(gender: Int, menuId: String, page: Int, pageSize: Int)
    fun loadTagNovels(tagId: Int, pageSize: Int)
    fun loadAreaNovels(areaId: Long, pageSize: Int)
}

/**
 * Told the classify data (null on failure) and the books asked for (null on failure; the
 * ranking's with true when loaded).
 */
interface NovelView {
    fun showClassifyData(data: BookStoreClassifyData?) {}
    fun showRankingNovels(data: List<SimpleNovelBean>?, refresh: Boolean) {}
    fun showTagNovels(data: List<SimpleNovelBean>?) {}
    fun showAreaNovels(data: List<SimpleNovelBean>?) {}
}

/**
 * Loads the comic store's classify data, its rankings and the first books of a heat tag or area.
 */
class NovelPresenterImpl : MvpPresenter<NovelView>(NovelView::class.java), NovelPresenter {

    override fun loadClassifyData(gender: Int) {
        Api.get<BookStoreClassifyData>("api/classify", BookStoreClassifyData::class.java, "gender" to gender)
            .subscribe({ view?.showClassifyData(it.apply { isSuccess = true }) }, { view?.showClassifyData(null) })
    }

    override fun getRankingNovels(gender: Int, menuId: String, page: Int, pageSize: Int) =
        novels("api/ranking", "gender" to gender, "menuId" to menuId, "page" to page, "size" to pageSize) {
            view?.showRankingNovels(it, it != null)
        }

    override fun loadTagNovels(tagId: Int, pageSize: Int) =
        novels("api/novels/tag", "tagId" to tagId, "size" to pageSize) { view?.showTagNovels(it) }

    override fun loadAreaNovels(areaId: Long, pageSize: Int) =
        novels("api/novels/area", "areaId" to areaId, "size" to pageSize) { view?.showAreaNovels(it) }

    private fun novels(path: String, vararg params: Pair<String, Any?>, deliver: (List<SimpleNovelBean>?) -> Unit) {
        Api.get<NovelPage>(path, NovelPage::class.java, *params).subscribe({ deliver(it.list ?: emptyList()) }, { deliver(null) })
    }
}
