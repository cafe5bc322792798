package com.lanlatra.novel.modules.index.bean

import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * The store home as the server sends it.
 */
class BookstoreBean(
    val banners: List<BookstoreBanner> = emptyList(),
    val toDayNovel: List<SimpleNovelBean> = emptyList(),
    val topRecommendsNovel: List<SimpleNovelBean> = emptyList(),
    val recommendsNovel: List<SimpleNovelBean> = emptyList()
)

/**
 * A banner: its image and where a tap leads ("http" to a web page, "detail" to a book).
 */
class BookstoreBanner(val id: Long = 0, val image: String = "", val title: String? = null, val path: Path? = null) {
    class Path(val type: String = "", val content: String = "")
}
