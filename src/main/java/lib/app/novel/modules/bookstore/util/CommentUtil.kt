package lib.app.novel.modules.bookstore.util

import com.lanlatra.novel.sharebean.BookComment

/**
 * The like to send for a tapped comment, whose row already shows the tap: 1 gives a like, 0 takes it back.
 */
fun likeState(comment: BookComment): Int = if (comment.liked) 1 else 0
