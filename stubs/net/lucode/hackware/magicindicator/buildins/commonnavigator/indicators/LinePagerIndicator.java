// Stand-in for the MagicIndicator library (not served by any registry): called members only, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/** A rounded line at the bottom, under the current title, sliding between titles while scrolling. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has lineWidth, centred on the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private int currentPosition;
    private int scrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
    }

    public int getMode() {
        return mode;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setMode(int mode) {
        // Any int is accepted here, and unknown values fall back to the edge bounds; the library
        // throws IllegalArgumentException for a mode other than the three constants.
        this.mode = mode;
        updateLine(currentPosition, 0f);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        updateLine(currentPosition, 0f);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** Uses the first colour; a null colour keeps the current one. */
    public void setColors(Integer... colors) {
        // The library keeps the whole list and blends between the colours of the current and next
        // page while scrolling; this stub paints one fixed colour.
        if (colors != null && colors.length > 0 && colors[0] != null) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateLine(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (scrollState == 0) {
            updateLine(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        updateLine(currentPosition, 0f);
    }

    private void updateLine(int position, float offset) {
        if (positions == null || positions.isEmpty() || position < 0) {
            return;
        }
        int last = positions.size() - 1;
        // Positions past the end reuse the last title here, so the line stops there; the library
        // extrapolates imitated bounds for out-of-range pages instead.
        PositionData from = positions.get(Math.min(position, last));
        PositionData to = positions.get(Math.min(position + 1, last));
        float fromLeft = leftOf(from);
        float fromRight = rightOf(from);
        // Both edges follow the offset linearly; the library runs them through settable start and
        // end interpolators, which are linear by default.
        lineRect.left = fromLeft + (leftOf(to) - fromLeft) * offset;
        lineRect.right = fromRight + (rightOf(to) - fromRight) * offset;
        invalidate();
    }

    private float leftOf(PositionData data) {
        switch (mode) {
            case MODE_EXACTLY:
                return data.horizontalCenter() - lineWidth / 2;
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            default:
                return data.mLeft;
        }
    }

    private float rightOf(PositionData data) {
        switch (mode) {
            case MODE_EXACTLY:
                return data.horizontalCenter() + lineWidth / 2;
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            default:
                return data.mRight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineRect.right <= lineRect.left) {
            return;
        }
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
