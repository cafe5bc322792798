/*
 * Standalone screen that hosts ThemesManagerFragment below a toolbar padded for the status bar.
 * The back button leaves the screen. The complete button calls complete on the same fragment
 * instance that initView places in the container, because themesFragment is created once on first
 * use.
 */
package cn.a.comic.home

import android.view.View
import android.view.ViewGroup

import app.util.getStatusBarHeight

import cn.a.comic.home.themes.ThemesManagerFragment

import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.novel.modules_index.R
import lib.views.binding.fragment.bindView

class IndexComicThemesActivity :
    BaseActivity(R.layout.activity_index_comic_themes_container) {

    val flToolbar by bindView<ViewGroup>(R.id.fl_toolbar)
    val backButton: View by bindView(R.id.ib_back)
    val themesFragment: ThemesManagerFragment by lazyInit {
        ThemesManagerFragment()
    }

    override fun initView() {
        ViewUtils.fitStatusBar(flToolbar, getStatusBarHeight())
        backButton.setOnClickListener {
            onBackPressed()
        }
        setViewClickListener(R.id.tv_complete) {
            themesFragment.complete()
        }
        // The container id comes from the modules_user resources, not from this module's R.
        supportFragmentManager.beginTransaction().replace(com.lanlatra.novel.modules_user.R.id.fl_container, themesFragment).commit()
    }
}
