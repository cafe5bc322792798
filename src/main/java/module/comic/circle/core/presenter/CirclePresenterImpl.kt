/*
 * Sends the circle requests and routes their results. Posts go back to the attached CircleView,
 * topics are only stored, and publish reports through its callback, the bus and a toast.
 */
package module.comic.circle.core.presenter

import app.novel.basic.network.Api
import app.util.getApp
import cn.a.comic.api.circle.bean.CirclePost
import cn.a.comic.api.circle.bean.CirclePostPage
import cn.a.comic.api.circle.bean.CircleTopic
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.error.ErrorMessages
import com.tencent.mmkv.MMKV
import lib.app.base.mvp.ViewPresenter
import lib.app.basic.util.ToastUtils
import shared.base.json.gson.GsonHelper

/**
 * The comic circle's presenter. The topics are kept in MMKV under "comic_circle_topic" for the
 * publish screen; a published post is posted on RxBus as "circle_publish".
 */
class CirclePresenterImpl : ViewPresenter, CirclePresenter {

    private var view: CircleView? = null

    override fun attachView(view: Any) {
        // Anything that isn't a CircleView leaves view null, so post results are dropped.
        this.view = view as? CircleView
    }

    override fun detachView() {
        view = null
    }

    override fun loadTopics() {
        Api.get<List<CircleTopic>>("api/circle/topics", object : TypeToken<List<CircleTopic>>() {}.type)
            .subscribe({ MMKV.defaultMMKV().encode("comic_circle_topic", GsonHelper.toJson(it)) }, {})
    }

    override fun loadPosts(kind: Int, page: Int, size: Int) {
        // A null list arrives as an empty one, so the view always gets a list.
        Api.get<CirclePostPage>("api/circle/posts", CirclePostPage::class.java, "kind" to kind, "page" to page, "size" to size)
            .subscribe({ view?.onPostsLoaded(it.list ?: emptyList(), it.end) }, { view?.onError(it) })
    }

    override fun publish(comicId: Int, content: String, tagId: String, onSuccess: () -> Unit) {
        Api.post<CirclePost>("api/circle/publish", CirclePost::class.java, "comicId" to comicId, "content" to content, "tagId" to tagId)
            .subscribe({
                // The caller's onSuccess runs before bus subscribers hear of the new post.
                onSuccess()
                RxBus.get().post("circle_publish", it)
            }, { ToastUtils.showText(getApp(), ErrorMessages.getMessage(it)) })
    }
}
