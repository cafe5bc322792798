/*
 * Full-size cover page shown in the reader: it inflates a horizontal cover layout, keeps handles
 * to its image and text views, and lets the caller fill them in three independent steps.
 * setCollBook writes the book's title, author, update time, chapter count, category and status.
 * setCover swaps the image, and setFont applies one typeface to every text view.
 */
package com.lanlatra.novel.modules.reader.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.novel.modules.reader.bean.Font
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.reader.CollBookBean
import common.app.base.util.DimenUtils
import lib.app.base.util.bookStatusText
import lib.app.base.util.formatDate

class ReaderCoverView(context: Context) : ConstraintLayout(context) {

    private val ivCover: ImageView
    private val tvTitle: SimpleTextView
    private val tvAuthor: SimpleTextView
    private val tvTime: SimpleTextView
    private val tvChapterCount: SimpleTextView
    private val tvCategory: SimpleTextView
    private val tvStatus: SimpleTextView
    private val tvCategoryLabel: SimpleTextView


    init {
        // The cover fills its parent in both directions.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Padding goes on the right edge only, 30dp converted to pixels; the other sides stay
        // flush.
        setPadding(0, 0, DimenUtils.dp2px(this, 30f), 0)

        LayoutInflater.from(context).inflate(R.layout.layout_reader_cover_hor, this, true)
        ivCover = findViewById(R.id.iv_cover)
        tvTitle = findViewById(R.id.tv_title)
        tvAuthor = findViewById(R.id.tv_author)
        tvTime = findViewById(R.id.tv_time)
        tvChapterCount = findViewById(R.id.tv_chapter_count)
        tvCategory = findViewById(R.id.tv_category)
        tvStatus = findViewById(R.id.tv_status)
        tvCategoryLabel = findViewById(R.id.tv_category_label)
    }

    fun setCollBook(collBookBean: CollBookBean) {

        tvTitle.text = collBookBean.title
        tvAuthor.text = "作者/${collBookBean.author}"
        // updateTime is multiplied by 1000 before formatting, e.g. 60 becomes 60000, and is shown
        // as year-month-day hour:minute.
        tvTime.text = "更新/${formatDate(collBookBean.updateTime.times(1000L), "yyyy-MM-dd HH:mm")}"

        tvChapterCount.text = "${collBookBean.chapterCount}章"
        // A null category shows as the fixed fallback text instead of being empty.
        tvCategory.text = collBookBean.category ?: "未知"
        tvStatus.text = bookStatusText(collBookBean.status)
    }

    fun setCover(drawable: Drawable) {
        ivCover.setImageDrawable(drawable)
    }

    /**
     * The typeface is built once from the font and shared by all seven text views, including the
     * category label that setCollBook never writes.
     */
    fun setFont(font: Font) {
        val typeface = font.typeface(context)
        tvTitle.typeface = typeface
        tvAuthor.typeface = typeface
        tvTime.typeface = typeface
        tvChapterCount.typeface = typeface
        tvCategory.typeface = typeface
        tvStatus.typeface = typeface
        tvCategoryLabel.typeface = typeface
    }
}
