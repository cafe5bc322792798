/*
 * Builds the comic-circle tab strip: one PagerTitleTextView per page title and one line indicator
 * under the selected title. It keeps the CommonNavigator it is attached to and the owning
 * fragment, and reads the titles and the pager from that fragment. It must therefore be created
 * after the fragment's views exist, as initIndicator does in onLazyLoad. Tapping a title changes
 * the pager page, while ViewPagerHelper.bind in the fragment moves the indicator when the page
 * changes.
 */
package cn.a.comic.home

import android.content.Context

import com.lanlatra.novel.modules_index.R

import common.app.base.util.DimenUtils
import common.app.feature.widget.PagerTitleTextView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

internal class IndexComicCircleIndicatorAdapter(
    val navigator: CommonNavigator,
    private val fragment: IndexComicCircleFragment
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return fragment.pageTitles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val navigatorIndicator = LinePagerIndicator(context)
        // Sizes are converted from dp using the navigator's context: a 10dp by 3dp line with 1.5dp
        // corner radius and an 8dp y-offset.
        navigatorIndicator.setLineWidth(DimenUtils.dp2px(navigator, 10F).toFloat())
        navigatorIndicator.setLineHeight(DimenUtils.dp2px(navigator, 3F).toFloat())
        navigatorIndicator.setRoundRadius(DimenUtils.dp2px(navigator, 1.5F).toFloat())
        navigatorIndicator.setYOffset(DimenUtils.dp2px(navigator, 8F).toFloat())
        // If the context is null, null is passed as the colors.
        navigatorIndicator.setColors(context?.let { DimenUtils.getColor(it, R.color.colorSubText3) })
        // MODE_EXACTLY keeps the line at the fixed width set above instead of sizing it to the
        // title.
        navigatorIndicator.setMode(LinePagerIndicator.MODE_EXACTLY)

        return navigatorIndicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = PagerTitleTextView(context)
        // Normal and selected sizes are the same 17sp, so selection changes only the colour and
        // boldness.
        pagerTitleView.setNormalTextSize(DimenUtils.sp2px(context, 17F))
        pagerTitleView.setSelectedTextSize(DimenUtils.sp2px(context, 17F))
        pagerTitleView.setSelectedBold(true)
        pagerTitleView.setNormalColor(
            DimenUtils.getColor(
                context,
                R.color.colorTabTextNormal
            )
        )
        pagerTitleView.setSelectedColor(
            DimenUtils.getColor(
                context,
                R.color.colorSubText3
            )
        )
        pagerTitleView.setSelectedBold(true)
        // index runs from 0 up to getCount() - 1 over the same array, so it stays in range.
        pagerTitleView.text = fragment.pageTitles[index]
        pagerTitleView.setOnClickListener {
            fragment.viewPager.currentItem = index
        }
        return pagerTitleView
    }
}
