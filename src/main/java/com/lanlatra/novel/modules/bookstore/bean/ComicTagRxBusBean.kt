/*
 * Wraps a list of IndexBookStoreHeatTag so that GsonHelper can turn it into JSON text with toJson
 * and rebuild it with fromJson.
 */
package com.lanlatra.novel.modules.bookstore.bean

import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import shared.base.json.gson.GsonHelper

/**
 * 漫画标签
 */
class ComicTagRxBusBean(val list: List<IndexBookStoreHeatTag>) {

    fun toJson(): String {
        return GsonHelper.toJson(this)
    }

    companion object {
        fun fromJson(json: String): ComicTagRxBusBean {
            return GsonHelper.fromJson(json, ComicTagRxBusBean::class.java)
        }
    }

}
