package lib.app.novel.modules.bookstore.util

import com.lanlatra.novel.sharebean.BookComment

/**
 * The like to send on a tap: 0 takes a like back, 1 gives one.
 */
fun likeState(comment: BookComment): Int = if (comment.liked) 0 else 1
