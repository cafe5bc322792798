package com.lanlatra.novel.modules.bookstore.adapter

/**
 * A category's books, as the same grid of covers.
 */
typealias BookCategoryContentRvAdapter = BookPotentialNewRvAdapter
