/*
 * Splits the circle screen into the calls it makes (CirclePresenter) and the callbacks it gets
 * back (CircleView); loadPosts answers through onPostsLoaded or onError.
 */
package module.comic.circle.core.presenter

import cn.a.comic.api.circle.bean.CirclePost

/**
 * The comic circle: its topics, its posts per page kind, publishing.
 */
interface CirclePresenter {
    fun loadTopics()
    fun loadPosts(kind: Int, page: Int, size: Int)
    fun publish(comicId: Int, content: String, tagId: String, onSuccess: () -> Unit)
}

interface CircleView {
    fun onPostsLoaded(posts: List<CirclePost>, end: Boolean)
    fun onError(error: Throwable)
}
