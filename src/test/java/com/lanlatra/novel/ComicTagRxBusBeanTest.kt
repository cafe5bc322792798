/*
 * Checks that ComicTagRxBusBean survives a JSON round trip: fromJson returns a list equal to the
 * one given to the constructor, in the same order.
 */
package com.lanlatra.novel

import com.lanlatra.novel.modules.bookstore.bean.ComicTagRxBusBean
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import org.junit.Assert.assertEquals
import org.junit.Test

class ComicTagRxBusBeanTest {

    @Test
    fun jsonRoundTripKeepsTheTags() {
        val tags = listOf(IndexBookStoreHeatTag(3, "热血"), IndexBookStoreHeatTag(7, "恋爱"))
        val json = ComicTagRxBusBean(tags).toJson()
        assertEquals(tags, ComicTagRxBusBean.fromJson(json).list)
    }
}
