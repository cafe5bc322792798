package com.lanlatra.novel.modules.bookstore.bean

import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * The comic store's classify data: categories, ranking menus, areas and heat tags. isSuccess marks
 * a loaded answer.
 */
class BookStoreClassifyData(
    val categoryTags: List<CategoryTag> = emptyList(),
    val rankingMenus: List<BookStoreClassifyMenu> = emptyList(),
    val areas: List<CategoryTag> = emptyList(),
    val heatTags: List<IndexBookStoreHeatTag> = emptyList(),
    var isSuccess: Boolean = false
)

/**
 * A category (or an area) of comics.
 */
class CategoryTag(val id: Long = 0, val name: String = "")

/**
 * A ranking menu; its id names the ranking's order.
 */
class BookStoreClassifyMenu(val id: String? = null, val name: String = "")

/**
 * A page of a category's books and how many it has in all.
 */
class StaticPageNovelResult(val novels: List<SimpleNovelBean>? = null, val total: Int? = null)
