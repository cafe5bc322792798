/*
 * Draws the covered text as a small rounded grey badge in place of the plain text. `getSize`
 * measures the text at a fixed 12 dp size and reserves its width plus horizontal padding. `draw`
 * paints the rounded background and then the text inside it. `draw` reuses the width stored by
 * `getSize`, so it depends on `getSize` having measured the same text first.
 */
package app.bookstore.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.common.util.dp2px
import app.common.util.getColorCompat
import com.lanlatra.novel.modules_bookstore.R
import kotlin.math.roundToInt

/**
 * 圆角标签
 *
 */
class RoundBadgeSpan constructor(private val context: Context) : ReplacementSpan() {

    /**
     * 文字大小
     */
    private val mTextSize = context.dp2px(12f)

    /**
     * 文字颜色
     */
    private val mTextColor = context.getColorCompat(R.color.colorGray)

    /**
     * Written by `getSize` and read by `draw` to size the background rectangle.
     */
    private var mTextWidth = 0f

    private val mBackgroundColor = 0xFFE5E5E5L.toInt()

    private val padding = context.dp2px(4.5f)

    private val mRadius = context.dp2px(1f)

    private val mVerticalPadding = context.dp2px(2f)

    private val mRectF = RectF()


    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {

        // Each drawing step sits in its own save/restore pair, so the background and text
        // translations do not add up.
        canvas.save()
        paint.textSize = mTextSize
        val fm = paint.fontMetrics

        // Ascent is negative, so h = descent - ascent + 2 × vertical padding. Ascent -11, descent
        // 3 and padding 2 give h = 18.
        val h = -(fm.ascent - fm.descent - 2f * mVerticalPadding)
        mRectF.set(0f, 0f, 2f * padding + mTextWidth, h)
        paint.color = mBackgroundColor
        // The rectangle's bottom lands 1.6 × vertical padding below the baseline `y`.
        canvas.translate(x, y - h + 1.6f * mVerticalPadding)
        canvas.drawRoundRect(mRectF, mRadius, mRadius, paint)
        canvas.restore()

        canvas.save()
        paint.color = mTextColor
        // The translation and the drawText offset combine to a baseline of y - descent / 2 + 0.7
        // dp, because the vertical padding cancels out.
        canvas.translate(x, y + fm.descent / 2f + mVerticalPadding)
        canvas.drawText(
            text ?: "",
            start,
            end,
            padding,
            -fm.descent - mVerticalPadding + context.dp2px(0.7f),
            paint
        )
        canvas.restore()
    }

    /**
     * 2*padding+内容宽度
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The text size is set on the shared paint, but `fm` is left untouched, so the line height
        // is not changed here.
        paint.textSize = mTextSize
        mTextWidth = paint.measureText(text ?: "", start, end)
        // With padding 9 px and text 30 px wide the span takes round(9 × 2 + 30) = 48 px.
        return (padding * 2f + mTextWidth).roundToInt()
    }
}
