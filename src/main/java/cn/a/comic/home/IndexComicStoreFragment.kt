/*
 * Hosts the comic store pager. On the first lazy load it fetches the heat tags once, then builds
 * the pager adapter and, through IndexComicStoreFragmentView, the title strips and drawer. The
 * adapter reads tags through a lambda, so it always sees the current list. Tapping the classify
 * text opens the classify route.
 */
package cn.a.comic.home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import app.novel.model.BookstoreModel
import com.alibaba.android.arouter.launcher.ARouter
import cn.a.comic.home.adapter.page.IndexComicStorePagerAdapter
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.IndexBookStoreHeatTag
import com.lanlatra.novel.sharebean.ReadingPref
import ext.app.base.global.Global
import lib.views.binding.fragment.bindView
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 漫画书城: the store home, the newest and one page per heat tag on one pager under two title
 * strips; the themes drawer.
 */
class IndexComicStoreFragment : BasePager2Fragment(R.layout.fragment_index_comic_store) {

    val viewPager: ViewPager by bindView(R.id.viewpager)
    val themesButton: View by bindView(R.id.iv_themes)
    val drawerLayout: DrawerLayout by bindView(R.id.drawer)
    val topIndicator: MagicIndicator by bindView(R.id.indicator_top)
    val bottomIndicator: MagicIndicator by bindView(R.id.indicator_bottom)

    /**
     * Read from the global store on every access, so a preference saved elsewhere takes effect at
     * once; a fresh default is returned when none is stored.
     */
    val readingConfig: ReadingPref
        get() = Global.getInstance().get(ReadingPref::class.java) ?: ReadingPref()

    /**
     * Empty until the heat tags arrive, and only this fragment assigns it.
     */
    var tags: List<IndexBookStoreHeatTag> = emptyList()
        private set

    override fun initView() {
        setViewClickListener(R.id.tv_classify) { ARouter.getInstance().build("/index/comic_classify").navigation(context) }
    }

    override fun onLazyLoad() {
        BookstoreModel().loadHeatTags { heatTags ->
            if (!isViewCreated()) return@loadHeatTags
            tags = heatTags
            viewPager.adapter = IndexComicStorePagerAdapter(this) { tags }
            IndexComicStoreFragmentView(this).apply {
                initDrawer()
                initIndicator()
            }
        }
    }

    /**
     * The themes button belongs to the store home (page 0).
     */
    fun updateSelectedPage() {
        themesButton.visibility = if (viewPager.currentItem == 0) View.VISIBLE else View.GONE
    }
}
