/*
 * Builds the tab strip for a ranking pager by giving a `MagicIndicator` a `CommonNavigator` whose
 * titles come from the pager adapter's page titles. The extension sets margins and resolves
 * colours from the app context, then hands them to `createNavigator`. Title taps go to the
 * caller's listener with the tab index, so switching pages is left to the caller.
 */
package app.bookstore.indicator

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.skin.SkinManager
import app.util.getApp
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.novel.modules_bookstore.R
import common.app.feature.widget.PagerTitleTextView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

fun MagicIndicator.initRankPrimary(
    viewPagerAdapter: BaseDynamicFragmentPagerAdapter,
    onClickListener: (View, Int) -> Unit
) {
    val context = getApp()

    // All three margins are set on the indicator view itself, with values in whatever unit
    // `ViewUtils` applies.
    ViewUtils.setMarginLeft(this, 12)
    ViewUtils.setMarginRight(this, 12)
    ViewUtils.setMarginTop(this, 10)
    navigator = createNavigator(
        ContextCompat.getColor(context, R.color.colorSubText6),
        ContextCompat.getColor(context, R.color.colorMainForeground),
        viewPagerAdapter, onClickListener
    )
}

fun createNavigator(
    colorSubText6: Int, colorMainForeground: Int,
    viewPagerAdapter: BaseDynamicFragmentPagerAdapter,
    onClickListener: (View, Int) -> Unit
): CommonNavigator {
    return CommonNavigator(
        getApp()
    ).apply {
        // Scrolling keeps the selected title about 35% of the way across the visible strip.
        scrollPivotX = 0.35f
        // Non-adjust mode lets titles keep their own widths and the strip scroll, rather than
        // sharing the width equally.
        setAdjustMode(false)
        adapter = object : CommonNavigatorAdapter() {
            // The count is read from the pager adapter on each call, so the number of tabs follows
            // that adapter.
            override fun getCount(): Int = viewPagerAdapter.count

            // No indicator is drawn, so the selected tab is shown only by its title colour.
            override fun getIndicator(context: Context?): IPagerIndicator? = null

            override fun getTitleWeight(context: Context?, index: Int): Float = 1f

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = PagerTitleTextView(context)
                pagerTitleView.text = viewPagerAdapter.getPageTitle(index)
                pagerTitleView.textSize = 12f

                pagerTitleView.normalColor = colorSubText6
                // The selected colour is read from the current skin when the title is created.
                // Titles built before a skin change keep the old colour.
                pagerTitleView.selectedColor = SkinManager.getInstance().currentSkin.getColor(1)
                pagerTitleView.setOnClickListener {
                    onClickListener.invoke(it, index)
                }
                return pagerTitleView
            }
        }
    }
}
