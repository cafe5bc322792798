/*
 * Sets the navigator's scroll pivot so the selected title settles at 35% of its width.
 */
package module.ui.indicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The selected title scrolls toward 35% of the navigator's width, as on the ranking tabs.
 */
fun CommonNavigator.setupNavigator() {
    scrollPivotX = 0.35f
}
