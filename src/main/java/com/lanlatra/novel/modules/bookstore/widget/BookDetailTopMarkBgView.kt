/*
 * Draws a top-to-bottom fade behind book detail content, using the default window background
 * colour at rising opacity. The view owns one GradientDrawable that is also its background.
 * applyGradientColors rewrites that drawable's colour stops and invalidates it. Construction and
 * every skin change both call it with the current default window colour, so the fade follows the
 * active skin.
 */
package com.lanlatra.novel.modules.bookstore.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.lanlatra.novel.modules_bookstore.R
import lib.app.basic.util.alpha
import lib.app.basic.util.getColor
import skin.base.observer.SkinObserver
import skin.base.observer.Skins

class BookDetailTopMarkBgView(context: Context, attrs: AttributeSet) : View(context, attrs), SkinObserver {

    private val gradient = GradientDrawable()

    init {
        gradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        // Later colour changes reach the screen because the view keeps this same drawable instance
        // as its background.
        background = gradient
        applyGradientColors(getColor(R.color.colorDefaultWindowBg), getColor(R.color.colorDefaultWindowBg))
    }

    private fun setMainBgColor(@ColorInt color: Int) {
        gradient.colors = intArrayOf(Color.WHITE, color)
        gradient.invalidateSelf()
    }

    fun applyGradientColors(@ColorInt start: Int, @ColorInt end: Int) {
        // Alpha rises from top to bottom, ending fully opaque
        gradient.colors = intArrayOf(
            start.alpha(80),
            start.alpha(90),
            start.alpha(100),
            start.alpha(110),
            start.alpha(120),
            start.alpha(219),
            start.alpha(227),
            start.alpha(255)
        )
        gradient.invalidateSelf()
    }

    override fun onSkinChanged(skin: Skins) {
        // The colour resource is read again here so the gradient picks up whatever value the new
        // skin supplies.
        applyGradientColors(getColor(R.color.colorDefaultWindowBg), getColor(R.color.colorDefaultWindowBg))
    }


}
