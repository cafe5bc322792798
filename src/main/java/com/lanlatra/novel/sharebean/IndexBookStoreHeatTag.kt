package com.lanlatra.novel.sharebean

/**
 * A heat tag of the comic store.
 */
data class IndexBookStoreHeatTag(val id: Int = 0, val name: String = "")
