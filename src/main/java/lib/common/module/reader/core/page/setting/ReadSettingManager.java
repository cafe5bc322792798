/*
 * Caches the reader settings in fields loaded from the read_setting preferences. Getters return
 * the cached values, and each setter updates its field and writes it back asynchronously with
 * apply.
 */
package lib.common.module.reader.core.page.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlatra.basic.app.App;
import com.lanlatra.novel.modules.reader.pagewidget.PageMode;

/**
 * The reader's settings, kept on the device: page mode, lock-screen minutes (see LockScreenTime),
 * volume-key paging, and one-hand mode with the columns a tap on the page is told by (the middle
 * one opens the menu; in one-hand mode every other one turns forward).
 */
public class ReadSettingManager {

    /**
     * Built eagerly when the class loads, and its constructor reads preferences through
     * App.getInstance(). The class must therefore not be touched before the application instance
     * exists.
     */
    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    private PageMode pageMode;
    private int lockScreenTime;
    private boolean volumeChangePage;
    private boolean oneHandMode;
    private int tapColumns;

    private ReadSettingManager() {
        reload();
    }

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored values again.
     */
    public void reload() {
        SharedPreferences prefs = prefs();
        // The mode is stored as its ordinal and read back by index, so reordering PageMode's
        // constants changes what a stored value means. The default 0 is the first constant.
        pageMode = PageMode.values()[prefs.getInt("page_mode", 0)];
        lockScreenTime = prefs.getInt("lock_screen_time", 0);
        volumeChangePage = prefs.getBoolean("volume_change_page", false);
        oneHandMode = prefs.getBoolean("one_hand_mode", false);
        // Three columns by default when nothing has been stored.
        tapColumns = prefs.getInt("tap_columns", 3);
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
        prefs().edit().putInt("page_mode", pageMode.ordinal()).apply();
    }

    public int getLockScreenTime() {
        return lockScreenTime;
    }

    public void setLockScreenTime(int lockScreenTime) {
        this.lockScreenTime = lockScreenTime;
        prefs().edit().putInt("lock_screen_time", lockScreenTime).apply();
    }

    public boolean isVolumeChangePage() {
        return volumeChangePage;
    }

    public void setVolumeChangePage(boolean volumeChangePage) {
        this.volumeChangePage = volumeChangePage;
        prefs().edit().putBoolean("volume_change_page", volumeChangePage).apply();
    }

    public boolean isOneHandMode() {
        return oneHandMode;
    }

    public int getTapColumns() {
        return tapColumns;
    }

    public void setOneHandMode(boolean oneHandMode, int tapColumns) {
        this.oneHandMode = oneHandMode;
        this.tapColumns = tapColumns;
        // Both values go in one edit, so they are written together.
        prefs().edit().putBoolean("one_hand_mode", oneHandMode).putInt("tap_columns", tapColumns).apply();
    }
}
