/*
 * Tints app bar views by how far the bar has collapsed, and finds a bar's Toolbar.
 */
package app.novel.skin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import com.google.android.material.appbar.AppBarLayout

object AppBarTintHelper {

    /**
     * Tints the bar's views from the expanded colour to the collapsed one as the bar collapses.
     */
    fun bindTint(appBar: AppBarLayout, expandedColor: Int, collapsedColor: Int, vararg views: View) {
        // offset runs from 0 when expanded to -totalScrollRange when collapsed, so fraction goes
        // from 0 to 1, e.g. offset -150 of 300 gives 0.5. A bar that cannot scroll keeps the
        // expanded colour.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            val fraction = if (bar.totalScrollRange == 0) 0f else -offset.toFloat() / bar.totalScrollRange
            val color = ColorUtils.blendARGB(expandedColor, collapsedColor, fraction)
            views.forEach {
                // Only text colour and image tint change, and other view types are skipped.
                when (it) {
                    is TextView -> it.setTextColor(color)
                    is ImageView -> it.setColorFilter(color)
                }
            }
        })
    }

    fun findToolbar(appBar: AppBarLayout): View? = find(appBar)

    /**
     * Searches depth-first, children in order, and returns the first Toolbar, or the view itself
     * if it is one.
     */
    private fun find(view: View): View? = when (view) {
        is Toolbar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
