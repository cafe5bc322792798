/*
 * A MagicIndicator navigator calls onSelected and onDeselected on this title view, and both go
 * through apply, which sets the colour, an optional pixel size and the typeface together. The
 * setters only store values, so a change shows at the next selection change, not at once.
 */
package common.app.feature.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred single-line navigator title that switches colour, text size and boldness when it is
 * selected. Colours start as the view's default text colour; a text size left at 0 is not applied.
 */
public class PagerTitleTextView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private boolean selectedBold;

    public PagerTitleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Ten dp of side padding, rounded to the nearest pixel: at density 2.75, 27.5 + 0.5 gives
        // 28.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        normalColor = getCurrentTextColor();
        selectedColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(selectedColor, selectedTextSize, selectedBold);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Deselection always drops bold. With normalTextSize left at 0 no size is set, so the view
        // keeps the size it last had, including a selected size.
        apply(normalColor, normalTextSize, false);
    }

    private void apply(int color, float sizePx, boolean bold) {
        setTextColor(color);
        if (sizePx > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
        // Typeface.create derives the style from the current typeface, so the font family set on
        // the view is kept while bold is switched.
        setTypeface(Typeface.create(getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public boolean isSelectedBold() {
        return selectedBold;
    }

    public void setNormalTextSize(float px) {
        normalTextSize = px;
    }

    public void setSelectedTextSize(float px) {
        selectedTextSize = px;
    }

    public void setSelectedBold(boolean selectedBold) {
        this.selectedBold = selectedBold;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
