/*
 * Holds one book detail from the server and turns it into the shapes other screens use: a
 * CollBookBean for the shelf and the reader, and the comment_* fields filled from myComment. It
 * travels between screens as a single JSON string: writeToParcel writes the Gson form and CREATOR
 * parses it back, so every field Gson serialises survives the trip.
 */
package com.lanlatra.novel.sharebean

import android.os.Parcel
import android.os.Parcelable
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import shared.base.json.gson.GsonHelper

/**
 * A book's detail as the server sends it, with its chapters and the reader's own review.
 */
class NovelDetail : Parcelable {
    var id: Long = 0
    var title: String? = null
    var cover: String = ""
    var author: String? = null
    var intro: String? = null
    var tags: List<String> = emptyList()
    var category: String? = null
    var status: Int = 0
    var updateTime: Long = 0
    var score: Float = 0f
    var readNum: Int = 0
    var wordCount: Int = 0
    var updateCycle: String? = null
    var contentVersion: Long = 0
    var chapters: List<BookChapterBean>? = null
    var commentCount: Int = 0
    var myComment: BookComment? = null

    /**
     * Read-only alternate names over id, title and readNum.
     */
    val bookId: Long get() = id
    val idStr: String get() = id.toString()
    val name: String? get() = title
    val bookName: String? get() = title
    val readCount: Int get() = readNum
    /**
     * 0 when chapters is null.
     */
    val chapterCount: Int get() = chapters?.size ?: 0

    /**
     * The score (out of 10) as stars (out of 5).
     */
    val rating: Float get() = score / 2

    /**
     * True only when an update time was sent.
     */
    val showtime: Boolean get() = updateTime > 0

    var comment: Int
        get() = commentCount
        set(value) {
            commentCount = value
        }

    var comment_rank: Float = 0f
    var comment_addtime: Long = 0
    var comment_user_has: Int = 0
    var comment_content: String? = null

    /**
     * Built anew on each read; null chapters become an empty list.
     */
    val collBook: CollBookBean
        get() = CollBookBean(idStr, title, author, cover, intro, category, status, updateTime, chapters ?: emptyList())

    /**
     * Takes the reader's own review (myComment) into the comment_* fields.
     */
    fun applyMyComment(): NovelDetail {
        // With no myComment, the comment_* fields keep their current values.
        myComment?.let {
            comment_user_has = 1
            comment_rank = it.mark
            comment_addtime = it.time
            comment_content = it.content
        }
        return this
    }

    /**
     * The whole object is written as one JSON string, so no field order has to match between
     * writing and reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHelper.toJson(this))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NovelDetail> {
        /**
         * Expects the JSON string written above; a null string throws.
         */
        override fun createFromParcel(source: Parcel): NovelDetail = GsonHelper.fromJson(source.readString()!!, NovelDetail::class.java)
        override fun newArray(size: Int): Array<NovelDetail?> = arrayOfNulls(size)
    }
}
