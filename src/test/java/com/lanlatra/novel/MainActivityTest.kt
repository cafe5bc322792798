/*
 * Drives the main screen under Robolectric. Each test builds and fully sets up MainActivity,
 * drains the main looper so posted work runs, then clicks views and checks the pager, fragment and
 * started-activity state. openCircle builds on start: it clicks the third child of the tab row and
 * picks the single IndexComicCircleFragment that this click leaves in the fragment manager. texts
 * walks a view tree depth first and collects each TextView's text in child order, which is how tab
 * and indicator titles are compared with expected lists. The last test only checks that, after
 * start, Services returns a non-null object for each of four service interfaces.
 */
package com.lanlatra.novel

import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import cn.a.comic.home.IndexComicCircleFragment
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.modules_index.R
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible. Idling the
     * main looper afterwards runs whatever those steps posted, so assertions see the settled
     * screen.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun openCircle(): Pair<MainActivity, IndexComicCircleFragment> {
        val activity = start()
        activity.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails the test if the click left no circle fragment, or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<IndexComicCircleFragment>().single()
    }

    /**
     * No visibility check here, so hidden TextViews are collected too, unlike TestSupport.texts.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startShowsFiveTabsAndSwitchesThem() {
        val activity = start()
        val tabs = activity.findViewById<LinearLayout>(R.id.ll_tabs)
        assertEquals(listOf("书城", "书架", "漫画圈", "推广", "我的"), texts(tabs))
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(0, pager.currentItem)
        tabs.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(true, tabs.getChildAt(2).isSelected)
        assertEquals(false, tabs.getChildAt(0).isSelected)
    }

    @Test
    fun circleTabShowsTitlesAndTitleTapMovesPager() {
        val (activity, circle) = openCircle()
        val root = circle.requireView()
        val indicator = root.findViewById<MagicIndicator>(R.id.indicator)
        val titles = texts(indicator)
        assertEquals(activity.resources.getStringArray(R.array.index_circle_page).toList(), titles)
        val titleViews = mutableListOf<TextView>()
        fun collect(v: android.view.View) {
            // Gathers the TextViews in the same order texts used, so titleViews[2] is the view
            // showing the third title.
            if (v is TextView) titleViews.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(indicator)
        titleViews[2].performClick()
        ShadowLooper.idleMainLooper()
        // The circle fragment pages with a ViewPager, not the ViewPager2 of the main screen.
        assertEquals(2, root.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun guestPublishTapOpensLogin() {
        val (activity, circle) = openCircle()
        circle.requireView().findViewById<android.view.View>(R.id.iv_publish).performClick()
        // No looper idling comes between the click and this read, so the start of LoginActivity
        // must already be recorded during the click itself.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }

    @Test
    fun startLoadsThePluginsWhichRegisterTheServices() {
        start()
        listOf(app.core.service.api.ComicFragmentService::class.java, app.novel.service.api.ShareService::class.java,
            app.novel.service.api.BookDownloadService::class.java, common.app.comic.service.ComicPickerService::class.java)
            .forEach { assertEquals(true, app.novel.basic.service.Services.getService(it) != null) }
    }
}
