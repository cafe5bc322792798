// Stand-in for the MagicIndicator library (not served by any registry): called members only, written from the app's callers.
package net.lucode.hackware.magicindicator.abs;

/** A navigator shown inside a MagicIndicator, following a pager. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
