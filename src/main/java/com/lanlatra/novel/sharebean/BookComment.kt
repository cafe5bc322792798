/*
 * Holds one comment and its replies; likeCount and liked are mutable so a like can be shown in
 * place, and the reply list can grow.
 */
package com.lanlatra.novel.sharebean

/**
 * A reader's comment on a book, with its replies.
 */
class BookComment(
    val id: Long = 0,
    val bookId: Long = 0,
    val userId: Long = 0,
    val userName: String? = null,
    val content: String? = null,
    val mark: Float = 0f,
    var likeCount: Int = 0,
    var liked: Boolean = false,
    val time: Long = 0,
    val replies: MutableList<Reply> = ArrayList()
) {
    class Reply(val id: Long = 0, val userName: String? = null, val content: String? = null, val time: Long = 0)
}
