/*
 * Builds ARouter route groups from a table of paths and activities and adds them to
 * LogisticsCenter; App calls register before ARouter.init.
 */
package com.lanlatra.basic.app

import android.app.Activity
import cn.a.comic.home.IndexComicClassifyActivity
import cn.a.comic.home.CirclePublishActivity
import cn.a.comic.home.IndexComicThemesActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.lanlatra.novel.modules.bookstore.ui.BookCommentListActivity
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.index.ui.web.WebBrowserActivity
import com.lanlatra.novel.modules.reader.ui.ReaderActivity

/**
 * The app's ARouter routes. Nothing here has dex files for ARouter to scan, so the route groups
 * are registered by hand before ARouter.init.
 */
object Routes {

    /**
     * Keys must look like /group/name, because the segment after the first slash is the route's
     * group. Two paths may lead to the same activity, as the two book detail paths do.
     */
    private val activities: Map<String, Class<out Activity>> = mapOf(
        "/index/comic_themes" to IndexComicThemesActivity::class.java,
        "/webbrowser/main" to WebBrowserActivity::class.java,
        "/bookstore/book_detail" to BookDetailActivity::class.java,
        "/bookstore/book_detail_tran" to BookDetailActivity::class.java,
        "/index/comic_classify" to IndexComicClassifyActivity::class.java,
        "/comment/list" to BookCommentListActivity::class.java,
        "/index/circle_publish" to CirclePublishActivity::class.java,
        "/reader/detail" to ReaderActivity::class.java,
    )

    fun register() {
        // ARouter's own generated arouter group is added first, next to the app's groups.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        // split('/') on "/index/comic_themes" gives ["", "index", "comic_themes"], so index 1 is
        // the group. This table yields index (three routes), webbrowser, bookstore (two), comment
        // and reader. A path without a second segment throws IndexOutOfBoundsException.
        activities.entries.groupBy { it.key.split('/')[1] }.forEach { (group, routes) ->
            LogisticsCenter.addRouteGroupDynamic(group, IRouteGroup { atlas ->
                routes.forEach { (path, activity) ->
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, activity, path, group, null, -1, Int.MIN_VALUE)
                }
            })
        }
    }
}
