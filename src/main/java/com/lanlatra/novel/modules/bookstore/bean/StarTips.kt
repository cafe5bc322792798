package com.lanlatra.novel.modules.bookstore.bean

/**
 * The tip shown under the stars for a star value.
 */
class StarTips(val star: Float = 0f, val tips: String? = null)
