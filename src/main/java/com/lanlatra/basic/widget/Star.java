/*
 * Draws five circles, the first round(mark) in one colour and the rest in another. When a listener
 * is set, it turns a tap into a whole mark from 1 to 5.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Five stars showing a mark from 0 to 5; a tap sets the mark to the star tapped.
 */
public class Star extends View {

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mark;
    private Function1<Float, Unit> listener;

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMark() {
        return mark;
    }

    public void setMark(float mark) {
        // Clamped to 0..5, so -1 becomes 0 and 7 becomes 5.
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public void setStarChangeListener(Function1<Float, Unit> listener) {
        this.listener = listener;
        // Without a listener the view is not clickable, and onTouchEvent passes touches on.
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Picks the star under the finger, counted from 1. On a 200 px view, x = 90 gives
            // ceil(2.25) = 3, and x = 0 counts as 1 and gives 1. A tap past the right edge gives
            // more than 5 and is clamped.
            setMark((float) Math.ceil(Math.max(event.getX(), 1f) * COUNT / getWidth()));
            listener.invoke(mark);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star cell is a fifth of the width but no taller than the view, and each circle's
        // radius is 40% of a cell.
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        float radius = size * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            // round(mark) decides how many are filled: 2.5 fills three, 2.4 fills two.
            paint.setColor(i < Math.round(mark) ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(size * i + size / 2, getHeight() / 2f, radius, paint);
        }
    }
}
