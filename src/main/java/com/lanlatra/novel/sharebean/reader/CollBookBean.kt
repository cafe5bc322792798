/*
 * Holds a book with its chapter list and parcels it as one Gson JSON string, which CREATOR parses
 * back. chapterCount is computed from the list, so it always matches bookChapters.
 */
package com.lanlatra.novel.sharebean.reader

import android.os.Parcel
import android.os.Parcelable
import shared.base.json.gson.GsonHelper

/**
 * A book as the shelf and the reader keep it.
 */
class CollBookBean(
    val id: String = "",
    val title: String? = null,
    val author: String? = null,
    val cover: String? = null,
    val intro: String? = null,
    val category: String? = null,
    val status: Int = 0,
    val updateTime: Long = 0,
    val bookChapters: List<BookChapterBean> = emptyList()
) : Parcelable {

    /**
     * Derived rather than stored: three chapters give 3.
     */
    val chapterCount: Int get() = bookChapters.size

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHelper.toJson(this))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CollBookBean> {
        /**
         * Expects the JSON string written by writeToParcel; a null string throws here.
         */
        override fun createFromParcel(source: Parcel): CollBookBean = GsonHelper.fromJson(source.readString()!!, CollBookBean::class.java)
        override fun newArray(size: Int): Array<CollBookBean?> = arrayOfNulls(size)
    }
}
