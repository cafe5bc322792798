/*
 * List adapters for the book detail screen, each built on CommonRecyclerViewAdapter with a fixed
 * row layout: recommended books in a grid, two chapter lists and the comments. Taps are sent back
 * through the lambdas given to each constructor or setter. The comment adapter also checks sign-in
 * through User and changes likes in place before the server answers.
 */
package com.lanlatra.novel.modules.bookstore.adapter

import android.view.View
import androidx.fragment.app.Fragment
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookComment
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import lib.app.base.util.startLogin

/**
 * Books in a grid.
 */
open class BookDetailRecommendRvAdapter : CommonRecyclerViewAdapter<Any>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_grid

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: Any) {
        // Items must be SimpleNovelBean; any other type fails the cast.
        holder.bindNovel(item as SimpleNovelBean)
    }
}

/**
 * A book's chapters; a tap gives the row's position.
 */
class BookDetailCatelogRvAdapter2(private val onItemClick: (position: Int, chapter: BookChapterBean) -> Unit) :
    CommonRecyclerViewAdapter<BookChapterBean>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_chapter

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookChapterBean) {
        holder.setText(R.id.tv_name, item.title)
        // The position handed back is the one bound here, together with the chapter.
        holder.setOnClickListener { onItemClick(position, item) }
    }
}

/**
 * A book's chapters in natural or reverse order, one of them selected; a tap gives the row.
 */
class BookDetailCatelogRvAdapter(
    private val bookIdProvider: () -> String,
    private val onItemClick: (position: Int, adapter: BookDetailCatelogRvAdapter) -> Unit
) : CommonRecyclerViewAdapter<BookChapterBean>() {

    /**
     * -1 selects no row. The value counts rows, so after reverse() the same row stays selected
     * even though it now holds another chapter.
     */
    private var selectedPosition = -1

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_chapter

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookChapterBean) {
        holder.setText(R.id.tv_name, item.title)
        holder.setSelected(R.id.tv_name, position == selectedPosition)
        holder.setOnClickListener { onItemClick(position, this) }
    }

    fun reverse() {
        // Reverses the list in place, so a second reverse restores the natural order.
        items.reverse()
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}

/**
 * A book's comments: like (a guest is sent to login), delete one's own, reply.
 */
class BookDetailCommentRvAdapter(
    private val bookId: Long,
    private val onLike: (comment: BookComment, block: (success: Boolean, message: String) -> Unit) -> Unit,
    private val owner: Fragment
) : CommonRecyclerViewAdapter<BookComment>() {

    private var onDelete: ((BookComment) -> Unit)? = null
    private var onReply: ((View, BookComment, String) -> Unit)? = null

    fun setOnDeleteListener(listener: (BookComment) -> Unit) {
        onDelete = listener
    }

    fun setOnReplyListener(listener: (View, BookComment, String) -> Unit) {
        onReply = listener
    }

    fun removeItem(comment: BookComment) {
        // Removes the first equal comment; nothing changes if it is not in the list.
        items.remove(comment)
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_comment

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: BookComment) {
        holder.setText(R.id.tv_user, item.userName)
        holder.setText(R.id.tv_content, item.content)
        // One line per reply, with name and content joined by a full-width colon.
        holder.setText(R.id.tv_replies, item.replies.joinToString("\n") { "${it.userName}：${it.content}" })
        holder.setText(R.id.tv_like, item.likeCount.toString())
        holder.setSelected(R.id.tv_like, item.liked)
        // The delete button shows only on the signed-in reader's own comments; a guest's id is -1.
        holder.findView<View>(R.id.tv_delete).visibility = if (item.userId == User.id()) View.VISIBLE else View.GONE
        holder.setOnClickListener(R.id.tv_delete) { onDelete?.invoke(item) }
        holder.setOnClickListener(R.id.tv_like) {
            if (!User.isLogin()) {
                // A guest is sent to login and the like is left unchanged.
                owner.requireContext().startLogin()
                return@setOnClickListener
            }
            // The row shows the like at once and goes back when the server refuses it.
            val liked = item.liked
            item.liked = !liked
            // With liked false and 7 likes, the row shows liked and 8; a refusal puts back false
            // and 7.
            item.likeCount += if (liked) -1 else 1
            // position was captured at bind, so it names this row as it stood then.
            notifyItemChanged(position)
            onLike(item) { success, _ ->
                if (!success) {
                    item.liked = liked
                    item.likeCount += if (liked) 1 else -1
                    notifyItemChanged(position)
                }
            }
        }
        holder.setOnClickListener(R.id.tv_reply_send) { button ->
            val input = holder.findView<android.widget.EditText>(R.id.et_reply)
            val content = input.text.toString()
            // Blank or whitespace-only text sends nothing.
            if (content.isNotBlank()) {
                // The input is cleared before the callback, which gets the send button, the
                // comment and the text.
                input.setText("")
                onReply?.invoke(button, item, content)
            }
        }
    }
}
