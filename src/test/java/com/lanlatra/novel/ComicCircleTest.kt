/*
 * Drives the comic circle tab of MainActivity under Robolectric, using the server that
 * TestSupport.server() provides. The helpers open the main screen, click the circle tab, pick
 * ViewPager pages and start follow-up activities from the intents the app records. Each test seeds
 * its state before any screen is built, because the fragments load as soon as they are created.
 * That state can be a login, the MMKV topic cache or bookshelf entries. Every UI action is
 * followed by TestSupport.idle(), so queued main-looper work and responses land before anything is
 * asserted.
 */
package com.lanlatra.novel

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.novel.basic.network.Api
import app.novel.bookshelf.BookshelfManager
import cn.a.comic.api.circle.bean.CircleTopic
import cn.a.comic.home.CircleContentFragment
import cn.a.comic.home.CirclePublishActivity
import cn.a.comic.home.IndexComicCircleFragment
import cn.a.comic.picker.ComicPickerActivity
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.tencent.mmkv.MMKV
import common.app.base.util.getList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ComicCircleTest {

    /**
     * The four topic names in server order. The publish screen shows each one with a leading '#',
     * and opening the circle stores them in MMKV under comic_circle_topic.
     */
    private val topics = listOf("追更打卡", "剧情讨论", "同人创作", "安利推荐")

    private fun openCircle(): IndexComicCircleFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        // Child 2 of ll_tabs is the circle tab. single() fails the test if zero or several
        // IndexComicCircleFragments are attached.
        main.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(2).performClick()
        TestSupport.idle()
        return main.supportFragmentManager.fragments.filterIsInstance<IndexComicCircleFragment>().single()
    }

    private fun page(circle: IndexComicCircleFragment, position: Int): CircleContentFragment {
        // Setting currentItem makes the ViewPager create that page. The page is then matched by
        // its "position" argument rather than by list order, because neighbouring pages can be
        // attached too.
        circle.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = position
        TestSupport.idle()
        return circle.childFragmentManager.fragments.filterIsInstance<CircleContentFragment>()
            .single { it.requireArguments().getInt("position") == position }
    }

    private fun list(page: CircleContentFragment) = page.requireView().findViewById<RecyclerView>(R.id.rv)

    /**
     * Takes the activity through setup() to resumed, optionally from a recorded intent, and drains
     * the looper before returning it.
     */
    private fun <T : FragmentActivity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { TestSupport.idle() }

    /**
     * Removes and returns the oldest intent recorded by the shadow application, so each call
     * consumes one and yields null once none are left.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun login(name: String) {
        // Registers an account and logs the returned User in. idle() lets the response arrive
        // before the caller goes on.
        Api.post<User>("api/user/register", User::class.java, "userName" to name, "password" to "secret1", "email" to "$name@example.com")
            .subscribe { User.login(it) }
        TestSupport.idle()
    }

    private fun tags(activity: CirclePublishActivity) = TestSupport.find(activity.findViewById(R.id.rv_circle_tag), TextView::class.java)

    /** The publish screen with the topics cached as the circle tab leaves them. */
    private fun publishScreen(): CirclePublishActivity {
        TestSupport.server()
        // The cache is seeded with only two topics before the activity is built, so the tag list
        // shows exactly these two.
        MMKV.defaultMMKV().encode("comic_circle_topic", """[{"id":1,"name":"追更打卡"},{"id":2,"name":"剧情讨论"}]""")
        return start(CirclePublishActivity::class.java)
    }

    @Test
    fun eachPageListsItsKindOfPostsPageByPageAndKeepsTheTopics() {
        TestSupport.server()
        login("pager")
        // Five more posts under tag 1 from the logged-in user, so the newest page has enough items
        // for a second page.
        repeat(5) {
            Api.post<Any>("api/circle/publish", Any::class.java, "comicId" to 0, "content" to "翻页$it", "tagId" to 1).subscribe()
        }
        TestSupport.idle()
        val circle = openCircle()
        // The hot page, position 2, opens with a post from the server data and its tag line.
        val hot = page(circle, 2)
        assertEquals(listOf("画了一张月光邮局的猫邮差，求轻喷。", "#同人创作"), TestSupport.texts(list(hot)).take(2))
        val newest = page(circle, 0)
        val rv = list(newest)
        // The first load shows ten items. Scrolling to index 9, the last one, asks for the next
        // page, so the count grows past ten.
        assertEquals(10, rv.adapter!!.itemCount)
        rv.scrollToPosition(9)
        TestSupport.idle()
        assertTrue(rv.adapter!!.itemCount > 10)
        // Opening the circle stored all four server topics in MMKV, read back here through
        // getList.
        assertEquals(topics, MMKV.defaultMMKV().getList<CircleTopic>("comic_circle_topic")!!.map { it.name })
    }

    @Test
    fun failedPageShowsTheErrorThenEmptyOrPosts() {
        // The server is down only while the circle and its first page are built. finally restarts
        // it even if building throws, so the later steps have a running server.
        TestSupport.server().stop()
        val first = try {
            page(openCircle(), 0)
        } finally {
            TestSupport.server()
        }
        assertEquals(listOf("加载失败，点击重试"), TestSupport.texts(first.requireView()))
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
        // Handing an empty result straight to onPostsLoaded moves the page from the error view to
        // the empty view without any request.
        first.onPostsLoaded(emptyList(), true)
        assertEquals(listOf("暂无内容"), TestSupport.texts(first.requireView()))
        // A manual reload against the restarted server brings posts back, checked through one of
        // their tag lines.
        first.loadData()
        TestSupport.idle()
        assertTrue(TestSupport.texts(first.requireView()).contains("#剧情讨论"))
    }

    @Test
    fun readerPublishesAPostAboutAPickedComicAndSeesItInTheCircle() {
        TestSupport.server()
        login("poster")
        // This bookshelf entry is the one the comic picker later lists first.
        BookshelfManager.instance.addToBookshelf(RuntimeEnvironment.getApplication(), CollBookBean("12", "宫墙柳", cover = "/cover/12.png"))
        val circle = openCircle()
        circle.requireView().tap(R.id.iv_publish)
        // The publish screen is built from the intent the publish button recorded, just as the app
        // would start it.
        val publish = start(CirclePublishActivity::class.java, nextStarted())
        assertEquals(topics.map { "#$it" }, tags(publish).map { it.text.toString() })
        publish.window.decorView.tap(R.id.ib_add_comic_book)
        val picker = start(ComicPickerActivity::class.java, nextStarted())
        val comics = picker.findViewById<RecyclerView>(R.id.rv)
        assertEquals("宫墙柳", TestSupport.texts(comics).first())
        // Picking the first comic finishes the picker and makes the cover visible on the publish
        // screen.
        comics.getChildAt(0).performClick()
        TestSupport.idle()
        assertTrue(picker.isFinishing)
        assertEquals(View.VISIBLE, publish.findViewById<View>(R.id.iv_cover).visibility)
        publish.findViewById<EditText>(R.id.et_content).setText("宫墙柳的新番外太好哭了")
        // Index 3 is the fourth topic, so the post is filed under 安利推荐.
        tags(publish)[3].performClick()
        publish.window.decorView.tap(R.id.tv_publish)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.texts(dialog.window!!.decorView).contains("发布成功"))
        // The confirm id comes from com.lanlatra.novel.R, not from the modules_index R imported
        // above.
        dialog.window!!.decorView.tap(com.lanlatra.novel.R.id.tv_confirm)
        assertTrue(publish.isFinishing)
        // The newest page, built after publishing, starts with the new post and its tag line.
        assertEquals(listOf("宫墙柳的新番外太好哭了", "#安利推荐"), TestSupport.texts(list(page(circle, 0))).take(2))
    }

    @Test
    fun publishNeedsNonBlankTextAndATagAndReportsAFailure() {
        val publish = publishScreen()
        val button = publish.findViewById<View>(R.id.tv_publish)
        val content = publish.findViewById<EditText>(R.id.et_content)
        // The button stays disabled until the text is non-blank and a tag is selected.
        // Whitespace-only text disables it again.
        assertFalse(button.isEnabled)
        content.setText("好看")
        assertFalse(button.isEnabled)
        tags(publish)[0].performClick()
        assertTrue(button.isEnabled)
        content.setText("   ")
        assertFalse(button.isEnabled)
        content.setText("好看")
        // No user is logged in here, so publishing only shows a toast and the screen stays open.
        publish.window.decorView.tap(R.id.tv_publish)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertFalse(publish.isFinishing)
    }

    @Test
    fun oneTagIsSelectedAtATime() {
        val publish = publishScreen()
        tags(publish)[0].performClick()
        TestSupport.idle()
        tags(publish)[1].performClick()
        TestSupport.idle()
        // Selecting the second tag clears the first, so exactly one tag is selected.
        assertEquals(listOf(false, true), tags(publish).map { it.isSelected })
    }
}
