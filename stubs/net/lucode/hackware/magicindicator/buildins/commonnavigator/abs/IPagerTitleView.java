// Stand-in for the MagicIndicator library (not served by any registry): called members only, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title view of a CommonNavigator; implementations must be Views. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    /**
     * Unlike the library's interface, this stub declares no onEnter or onLeave scroll-progress
     * callbacks.
     */
    void onDeselected(int index, int totalCount);
}
