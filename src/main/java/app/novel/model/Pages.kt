package app.novel.model

import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * A page of books: `hasMore` or `end` says whether more pages follow.
 */
class NovelPage(
    val list: List<SimpleNovelBean>? = null,
    val page: Int = 1,
    val end: Boolean = true,
    val hasMore: Boolean = false
)
