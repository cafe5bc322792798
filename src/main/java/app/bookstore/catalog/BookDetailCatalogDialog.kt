/*
 * Shows a book's chapter catalogue in a dialog sized to 90% of the screen width, with cover, name,
 * author and chapter count above the list. The two order tabs flip the adapter's order and keep
 * the `reverseOrder` flag in step, which `scrollToChapter` and the item-click handler use to map
 * display positions back to natural chapter indices. What a chapter tap does depends on
 * `orderChanged`. Once `scrollToChapter` has run, a tap reports the index through
 * `onChapterPicked` and closes the dialog. Before that, a tap opens the reader route for that
 * chapter.
 */
package app.bookstore.catalog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.dialog.BaseDialog
import app.novel.basic.util.ResourceUtils
import app.util.getScreenWidth
import com.lanlatra.basic.util.lazyInit
import lib.app.base.util.defaultCover
import lib.app.base.util.loadImage
import app.reader.api.ChapterScrollable
import app.skin.SkinManager
import lib.views.binding.fragment.bindView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.NiceImageView
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailCatelogRvAdapter
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail
import kotlin.math.roundToInt

class BookDetailCatalogDialog constructor(
    context: Context,
    detail: NovelDetail,
    onChapterPicked: ((position: Int) -> Unit)? = null
) : BaseDialog(context), View.OnClickListener, ChapterScrollable {
    private val recyclerView by bindView<BaseRecyclerView>(R.id.rv_category)

    private val coverView by bindView<NiceImageView>(R.id.iv_cover)

    private val nameView by bindView<TextView>(R.id.tv_name)

    private val authorView by bindView<TextView>(R.id.tv_author)

    private val categoryCountView by bindView<TextView>(R.id.tv_category_num)

    private val reverseOrderView by bindView<TextView>(R.id.tv_reverse_order)

    private val positiveSequenceView by bindView<TextView>(R.id.tv_positive_sequence)

    /**
     * The click handler receives the displayed row and turns it into the natural chapter index
     * before acting on it.
     */
    private val catalogAdapter by lazyInit {
        val bookId = detail.bookId
        BookDetailCatelogRvAdapter(
            { bookId.toString() },
            { position, adapter ->
                var realPosition = position
                // Reversed rows count from the end: with 100 chapters, tapping the top row gives
                // 100 - 0 - 1 = 99.
                if (reverseOrder) {
                    //倒序
                    realPosition = adapter.itemCount - realPosition - 1
                }
                if (detail != null) {
                    // The callback runs before dismiss so the caller receives the index while the
                    // dialog is still showing.
                    if (orderChanged) {
                        //先回调，再dismiss()
                        onChapterPicked?.invoke(realPosition)
                        dismiss()
                    } else {
                        // Without a prior `scrollToChapter`, the dialog opens the reader itself,
                        // passing book id, book object and chapter index.
                        ARouter.getInstance().build("/reader/detail").apply {
                            withLong("book_id", bookId)
                            withParcelable("coll_book", detail.collBook)
                            withInt(
                                "book_chapter_pos",
                                realPosition
                            )
                            navigation(context)
                        }
                    }
                }
            })
    }

    /**
     * True while the list is shown last-chapter-first. Only the two order tabs change it.
     */
    private var reverseOrder = false

    /**
     * Set only by `scrollToChapter` and never cleared, so every later chapter tap goes to the
     * callback instead of the reader route.
     */
    private var orderChanged = false

    init {
        window!!.attributes.let {
            window!!.attributes = it
        }
        setContentView(R.layout.dialog_book_category)

        // For a 1080 px wide screen the container gets round(1080 × 0.9) = 972 px.
        ViewUtils.setWidth(
            findViewById(R.id.ll_container),
            (context.getScreenWidth() * 0.9f).roundToInt()
        )
        setClickListener(R.id.iv_close_dialog, this)

        recyclerView.adapter = catalogAdapter

        // Null or empty chapter lists are skipped, leaving the adapter without data.
        detail.chapters.let {
            if (!it.isNullOrEmpty()) {
                catalogAdapter.setData(it)
            }
        }
        coverView.loadImage(detail.cover) { defaultCover(context) }
        nameView.text = detail.bookName

        authorView.text = detail.author
        // The count comes from `detail.chapterCount`, not from the size of the chapter list.
        categoryCountView.text = "全部章节（${detail.chapterCount}）"
        updateOrderTextColors()
        if (reverseOrder) {
            catalogAdapter.reverse()
        }

        reverseOrderView.setOnClickListener(this)
        positiveSequenceView.setOnClickListener(this)
    }

    /**
     * `position` is a natural chapter index. When reversed, it is mirrored before selecting and
     * scrolling: with 50 items, chapter 10 is row 50 - 10 - 1 = 39.
     */
    override fun scrollToChapter(position: Int) {
        if (reverseOrder) {
            //倒序
            catalogAdapter.setSelectedPosition(catalogAdapter.itemCount - position - 1)
            recyclerView.scrollToPosition(catalogAdapter.itemCount - position - 1)
        } else {
            catalogAdapter.setSelectedPosition(position)
            recyclerView.scrollToPosition(position)
        }
        //章节位置发生变化
        orderChanged = true
    }

    /**
     * The active order tab takes skin colour 1, and the other takes `colorSubText2`.
     */
    private fun updateOrderTextColors() {
        if (reverseOrder) {
            reverseOrderView.setTextColor(SkinManager.getInstance().currentSkin.getColor(1))
            positiveSequenceView.setTextColor(ResourceUtils.getColor(context, R.color.colorSubText2))
        } else {
            positiveSequenceView.setTextColor(
                SkinManager.getInstance().currentSkin.getColor(1)
            )
            reverseOrderView.setTextColor(ResourceUtils.getColor(context, R.color.colorSubText2))
        }
    }

    /**
     * Each order tab returns early if its order is already active. `reverse()` therefore runs only
     * on a real change, keeping the adapter order matched to `reverseOrder`.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_reverse_order -> {
                if (reverseOrder) return
                reverseOrder = true
                updateOrderTextColors()
                catalogAdapter.reverse()
            }
            R.id.tv_positive_sequence -> {
                if (!reverseOrder) return
                reverseOrder = false
                updateOrderTextColors()
                catalogAdapter.reverse()
            }
            R.id.iv_close_dialog -> {
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }
}
