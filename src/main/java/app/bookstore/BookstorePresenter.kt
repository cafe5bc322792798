/*
 * Builds the ordered, mixed-type item lists shown on the bookstore screen and reports results
 * through a result lambda plus the inherited callback. loadPlaceholder hands back fake novels at
 * once. loadBookstore asks the lazily created model for a BookstoreBean. Its observer then adds
 * the banner, and buildItems appends titled sections in a fixed order. loadNovelPage forwards
 * paged results from the model. Failures in both loads reach callback.onError as a prefixed
 * readable message.
 */
package app.bookstore

import app.core.column.BookstoreColumns
import app.core.rx.ObservableHelper
import app.logging.Logger
import app.novel.model.BookstoreModel
import app.util.common.ErrorCallback
import app.util.presenter.BasePresenter
import cn.app.comic.api.comic.bean.ComicBannerBean
import cn.app.comic.api.main.bean.HighScoreRecommendBean
import cn.app.comic.api.main.bean.HomeNewBean
import cn.app.comic.api.main.bean.TopRecommendBean
import cn.app.comic.home.bean.TitleMoreBean
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.BookStoreColumn

class BookstorePresenter(onError: ErrorCallback) : BasePresenter(onError) {
    /**
     * Created on first use, so constructing the presenter does not build a model.
     */
    private val model: BookstoreModel by lazy { BookstoreModel() }

    //创建默认item
    private fun createDefaultItem(): BookStoreColumn.Item {
        // buildItems uses this fallback only when findColumn returns null; its id -10 is then
        // passed as both ids of the section header.
        Logger.log("BookstoreBeantoV2", "createItem")
        val item = BookStoreColumn.Item()
        item.name = "今日热门速递";
        item.id = -10;
        return item;
    }

    fun loadPlaceholder(res: (List<Any>) -> Unit) {
        val items = mutableListOf<Any>()
        // Six fake novels are delivered synchronously, and onComplete follows immediately after
        // the result lambda.
        val fakeItems = FakeNovels.createFakeNovels(this, 6)
        items.addAll(fakeItems)
        res.invoke(items)
        callback.onComplete()
    }

    fun loadBookstore(column: Int, res: (List<Any>) -> Unit) {
        val items = mutableListOf<Any>()
        // A fresh list is made per call, so repeated loads never share items; res and onComplete
        // run only after onNext has filled it.
        val observer = ObservableHelper.createObserver<BookstoreBean>(
            onNext = { entity: BookstoreBean ->
                val bookStoreColumn = BookStoreColumn.getColumns(column)// 获取栏目列表

                items.add(ComicBannerBean(entity.banners)) // 轮播图
                buildItems(entity, items, bookStoreColumn)
                res.invoke(items)
                callback.onComplete()
            },
            onError = { e ->
                callback.onError("失败：${ErrorMessages.getMessage(e)}")
            }
        )
        // Nothing is added to items until the model emits into this observer.
        model.loadBookstore(column, observer)
    }

    fun loadNovelPage(page: Int, size: Int, res: (List<Any>, Boolean) -> Unit) {
        // On success the items are copied into a new list; a null list yields an empty one, and
        // hasMore is passed through unchanged.
        model.loadNovelPage(page, size, { e -> callback.onError("失败：${ErrorMessages.getMessage(e)}") }) { items, hasMore ->
            val data = mutableListOf<Any>()
            items?.let { data.addAll(it) }
            res.invoke(data, hasMore)
        }
    }

    private fun buildItems(
        entity: BookstoreBean,
        items: MutableList<Any>,
        bookStoreColumn: List<BookStoreColumn.Item>
    ) {
        // 栏目列表
        for (item in bookStoreColumn) {
            // Dumps every field of each column to the log under one tag.
            Logger.log("mColumn", item.name)
            Logger.log("mColumn", item.id.toString())
            Logger.log("mColumn", item.type)
            Logger.log("mColumn", item.link)
            Logger.log("mColumn", item.tag)
            Logger.log("mColumn", item.style)
        }

        // 获取类型为5的栏目，没有则用默认的今日热门速递
        val todayColumn: BookStoreColumn.Item =
            BookstoreColumns.findColumn(bookStoreColumn, 5) ?: createDefaultItem()

        /**
         * 今日热门速递：今日热门最新小说
         */
        items.add(
            TitleMoreBean(
                todayColumn.name, todayColumn.id,
                todayColumn.id
            )
        )

        // The today section is a header followed by its novel list, placed right after the banner.
        items.add(
            HomeNewBean(
                novels = entity.toDayNovel
            )
        )

        /**
         * 最TOP推荐：最高最热的小说
         */
        val topRecommendColumn: BookStoreColumn.Item = bookStoreColumn[0].also {
            // Index 0 must exist; its name is overwritten on the list element itself, not on a
            // copy.
            it.name = "最TOP推荐";
        }
        // The header gets -1 as its third value and the embedded titleMore gets -2; the high-score
        // section uses -3, so each section's embedded title is distinct.
        topRecommendColumn.run {
            items.add(
                TitleMoreBean(
                    name,
                    id,
                    -1
                )
            )
            items.add(
                TopRecommendBean(
                    novels = entity.topRecommendsNovel,
                    titleMore = TitleMoreBean(name, id, -2)
                )
            )
        }
        /**
         * 高分推荐：最高评分的小说
         */
        val highScoreColumn: BookStoreColumn.Item = bookStoreColumn[1].also {
            // Index 1 must also exist, so buildItems needs at least two columns.
            it.name = "高分推荐"
        }
        highScoreColumn.run {
            items.add(
                TitleMoreBean(
                    name,
                    id,
                    -1
                )
            )
            items.add(
                HighScoreRecommendBean(
                    novels = entity.recommendsNovel,
                    titleMore = TitleMoreBean(name, id, -3)
                )
            )
        }
        // The list ends here: banner, today header, today novels, top header, top list, high-score
        // header, high-score list and this header make 8 items.
        items.add(TitleMoreBean("猜你喜欢", -1, -1))
    }

}
