/*
 * Drives the book detail screen, the full comment list and the review dialog under Robolectric,
 * covering likes, replies, deletes, star ratings, publishing, the author's other books, the
 * refresh spinner, comment paging and the detail ad. Each test calls TestSupport.server() first,
 * builds activities with Robolectric.buildActivity(...).setup(), and acts through clicks and
 * synthetic touches. After any step that waits on the server it calls TestSupport.idle(), so the
 * response reaches the views before the asserts. The helpers lay out RecyclerViews so rows exist
 * to click. reviewDialog() reads whichever dialog was shown last, so it must follow the action
 * that opened it.
 */
package com.lanlatra.novel

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import app.novel.module.bookstore.detail.dialog.publish.PublishClickHolder
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.bookstore.ui.BookCommentListActivity
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.ui.dialog.BookCommentReviewBottomDialog2
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.repository.bean.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookCommentsTest {

    /**
     * Posts the login request and passes the returned User to User.login. The idle() that follows
     * makes the session exist before the test goes on. Star taps, likes, replies and publishing
     * all depend on that session; without it they take the guest path to LoginActivity.
     */
    private fun login() {
        TestSupport.server()
        Api.post<User>("api/user/login", User::class.java, "userName" to "reader", "password" to "123456").subscribe { User.login(it) }
        TestSupport.idle()
    }

    /**
     * Returns the activity only after idle(), so the detail and comments loaded during setup() are
     * already bound. Tests can then assert counts and text straight away.
     */
    private fun open(bookId: Long): BookDetailActivity {
        TestSupport.server()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookDetailActivity::class.java).putExtra("book_id", bookId)
        return Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get().also { TestSupport.idle() }
    }

    /**
     * The detail tab's root view, taken from the pager adapter's detail fragment. requireView()
     * throws if that fragment has no view yet.
     */
    private fun BookDetailActivity.page() = mPagerAdapter.detailFragment.requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Rows of an unattached RecyclerView have no view holders until it is measured and laid out.
     * Each call therefore lays the list out again at 480 px wide and up to 4000 px tall before
     * looking up the position. The !! fails the test when that position was not laid out, for
     * example when it falls outside the 4000 px.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Lays the Star out 500 px wide and sends one ACTION_UP at x = 100·star − 50. For example,
     * tap(3) lands at x = 250, the middle of the third 100 px band, and tap(5) lands at x = 450.
     */
    private fun Star.tap(star: Int) {
        layout(0, 0, 500, 30)
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f * star - 50, 10f, 0))
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The cast fails unless the latest dialog Robolectric recorded is the review dialog, so this
     * only works right after a star tap or a publish click that showed it.
     */
    private fun reviewDialog() = ShadowDialog.getLatestDialog() as BookCommentReviewBottomDialog2

    @Test
    fun hotCommentsAreLikedRepliedToAndAllCommentsComeBackWithARefresh() {
        login()
        val activity = open(1)
        val page = activity.page()
        val rows = page.findViewById<RecyclerView>(R.id.rv_comment)
        assertEquals("（3条）", page.text(R.id.tv_comment_number))
        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_comment_empty).visibility)
        // The like counter is read back through a fresh row() each time, because the adapter may
        // rebind the row after the server answers.
        rows.row(1).findViewById<View>(R.id.tv_like).performClick()
        TestSupport.idle()
        assertEquals("57", rows.row(1).text(R.id.tv_like))
        // a stale session: the server refuses, the row goes back
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", "stale").commit()
        // Row 1 is now liked, so this click is an unlike. The counter drops from 57 to 56 at once,
        // before idle() lets the refused request come back and restore 57 with the row still
        // selected.
        rows.row(1).findViewById<View>(R.id.tv_like).performClick()
        assertEquals("56", rows.row(1).text(R.id.tv_like))
        TestSupport.idle()
        assertEquals("57", rows.row(1).text(R.id.tv_like))
        assertTrue(rows.row(1).findViewById<View>(R.id.tv_like).isSelected)
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast())
        // Logging in again replaces the stale token, so the reply and list steps below run with a
        // valid session.
        login()

        rows.row(2).findViewById<EditText>(R.id.et_reply).setText("同感")
        rows.row(2).findViewById<View>(R.id.tv_reply_send).performClick()
        TestSupport.idle()
        assertEquals("reader：同感", rows.row(2).text(R.id.tv_replies))

        page.findViewById<View>(R.id.tv_all_comment).performClick()
        // The detail screen opens the list with startActivityForResult. The test keeps that record
        // so it can build the list from the same intent and later hand its result back to the
        // detail activity.
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BookCommentListActivity::class.java.name, forResult.intent.component?.className)
        val list = Robolectric.buildActivity(BookCommentListActivity::class.java, forResult.intent).setup().get()
        TestSupport.idle()
        val all = list.findViewById<RecyclerView>(R.id.rv_comment)
        // In the full list, the logged-in reader's comment comes first, ahead of the other users'
        // comments.
        assertEquals(listOf("reader", "书虫小王", "漫游者"), (0 until 3).map { all.row(it).text(R.id.tv_user) })
        all.row(1).findViewById<EditText>(R.id.et_reply).setText("加一")
        all.row(1).findViewById<View>(R.id.tv_reply_send).performClick()
        TestSupport.idle()
        // A reply adds to a comment's replies and not to the list, so the count stays at 3.
        assertEquals(3, all.adapter!!.itemCount)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // Robolectric does not return results by itself. receiveResult passes RESULT_OK to the
        // detail activity, which reloads its hot comments, and the reply added in the list then
        // shows under row 1.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(list).resultCode, null)
        TestSupport.idle()
        assertTrue(rows.row(1).text(R.id.tv_replies).endsWith("reader：加一"))
    }

    @Test
    fun aLikeAndAnUnlikeReachTheServerAsTheRowShowsThem() {
        login()
        // Each call opens a new detail activity, so the counter it shows comes from the server
        // rather than from a row already updated on screen.
        fun hot() = open(6).page().findViewById<RecyclerView>(R.id.rv_comment).row(1)
        hot().findViewById<View>(R.id.tv_like).performClick()
        TestSupport.idle()
        assertEquals("78", hot().text(R.id.tv_like))
        val intent = Intent(RuntimeEnvironment.getApplication(), BookCommentListActivity::class.java).putExtra("book_detail", NovelDetail().apply { id = 6 })
        val all = Robolectric.buildActivity(BookCommentListActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rv_comment)
        TestSupport.idle()
        all.row(1).findViewById<View>(R.id.tv_like).performClick()
        TestSupport.idle()
        // The unlike was made in the separate list screen. A freshly opened detail shows 77 only
        // if that unlike reached the server.
        assertEquals("77", hot().text(R.id.tv_like))
    }

    @Test
    fun aPublishedReviewShowsOnTheCommentPage() {
        login()
        val activity = open(4)
        // A logged-in star tap opens the review dialog at five stars. Submitting adds the review
        // to the comment tab, where it appears as the first row.
        activity.page().findViewById<Star>(R.id.star).tap(5)
        reviewDialog().findViewById<EditText>(R.id.et_comment)!!.setText("等一个结局")
        reviewDialog().findViewById<View>(R.id.tv_submit)!!.performClick()
        TestSupport.idle()
        val all = activity.mPagerAdapter.commentFragment.requireView().findViewById<RecyclerView>(R.id.rv_comment)
        assertEquals("等一个结局", all.row(0).text(R.id.tv_content))
    }

    @Test
    fun deletingOnesOwnCommentRefreshesTheDetailToTheEmptyLayout() {
        login()
        val page = open(3).page()
        val rows = page.findViewById<RecyclerView>(R.id.rv_comment)
        // Book 3 already holds this reader's review, so the label shows the reviewed suffix and
        // row 0 offers a delete button.
        assertTrue(page.text(R.id.tv_star_label).endsWith("已点评"))
        rows.row(0).findViewById<View>(R.id.tv_delete).performClick()
        TestSupport.idle()
        // The same RecyclerView object is checked after the delete. The detail refreshes in place
        // into the empty state, with the count, the empty layout and the star label all reset.
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_comment_empty).visibility)
        assertEquals("（0条）", page.text(R.id.tv_comment_number))
        assertEquals("轻点评分", page.text(R.id.tv_star_label))
    }

    @Test
    fun aGuestsStarTapOrPublishTapClearsTheStarsAndOpensLogin() {
        val activity = open(1)
        val star = activity.page().findViewById<Star>(R.id.star)
        // As a guest, the tap does not keep a rating. The mark goes back to 0 and LoginActivity
        // starts instead of a dialog.
        star.tap(4)
        assertEquals(0f, star.mark)
        assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
        activity.findViewById<View>(R.id.id_activity_publish).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
        // Neither tap opened a review dialog, so Robolectric has no latest dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aReadersStarTapOpensOneReviewAtThatValueAndClosingRestoresTheSavedRank() {
        login()
        val activity = open(1)
        val star = activity.page().findViewById<Star>(R.id.star)
        // After login, book 1 starts with this reader's saved rank of 5 stars.
        assertEquals(5f, star.mark)
        star.tap(3)
        val dialog = reviewDialog()
        assertEquals(Lifecycle.State.RESUMED, dialog.lifecycle.currentState)
        // The dialog opens at the tapped value, not the saved one. Its text box is filled with the
        // reader's existing review.
        assertEquals(3f, dialog.findViewById<Star>(R.id.star)!!.mark)
        assertEquals("一般，还可以看", dialog.findViewById<TextView>(R.id.tv_star_tips)!!.text.toString())
        assertEquals("剑灵太有意思了，每一话都在等它吐槽。", dialog.findViewById<EditText>(R.id.et_comment)!!.text.toString())
        // A tap inside the dialog updates that dialog's tip text at once, with no idle() needed.
        dialog.findViewById<Star>(R.id.star)!!.tap(2)
        assertEquals("较差，有些失望", dialog.findViewById<TextView>(R.id.tv_star_tips)!!.text.toString())
        // one dialog at a time
        activity.findViewById<View>(R.id.id_activity_publish).performClick()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        // Closing the dialog without submitting puts the page's star back to the saved 5, not the
        // tapped 3.
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        assertEquals(5f, star.mark)

        // Both publish entry points, the activity's own button and the one inside the detail page,
        // open the dialog at the saved rank with the matching tip. Each dialog is dismissed so the
        // next one can open.
        for (button in listOf(activity.findViewById<View>(R.id.id_activity_publish), activity.page().findViewById(R.id.fl_activity_publish))) {
            button.performClick()
            assertEquals(5f, reviewDialog().findViewById<Star>(R.id.star)!!.mark)
            assertEquals("超棒，强烈推荐", reviewDialog().findViewById<TextView>(R.id.tv_star_tips)!!.text.toString())
            reviewDialog().dismiss()
        }
        // a tip only for a value the tips name exactly
        val half = BookCommentReviewBottomDialog2.create(activity, NovelDetail(), 2.5f)!!
        // 2.5 falls between the whole-star values that have tips, so the tip text is left empty.
        assertEquals("", half.findViewById<TextView>(R.id.tv_star_tips)!!.text.toString())
    }

    @Test
    fun publishingShowsItsStateAFailureMessageThenTheNewReviewAndDate() {
        login()
        val page = open(2).page()
        page.findViewById<Star>(R.id.star).tap(4)
        val dialog = reviewDialog()
        val submit = dialog.findViewById<TextView>(R.id.tv_submit)!!
        // The publishing state is checked before idle(). The button text, the disabled button and
        // the progress view are all set synchronously on click.
        submit.performClick()
        assertEquals("发布中", submit.text.toString())
        assertFalse(submit.isEnabled)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.point_view)!!.visibility)
        TestSupport.idle()
        // An empty review is refused by the server. The dialog stays open and the button is
        // enabled again, so the reader can type and retry.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing && submit.isEnabled)

        dialog.findViewById<EditText>(R.id.et_comment)!!.setText("星海好看")
        submit.performClick()
        TestSupport.idle()
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        assertEquals(4f, page.findViewById<Star>(R.id.star).mark)
        // The expected label is built from today's date with the JVM's default locale and time
        // zone, followed by the reviewed suffix.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()) + " 已点评", page.text(R.id.tv_star_label))
        assertEquals("（3条）", page.text(R.id.tv_comment_number))
    }

    @Test
    fun theAuthorsOtherBooksLeaveThisOneOutAndHideWhenNoneAreLeft() {
        // No login here. The author section loads for guests too.
        val page = open(1).page()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout_book_detail_author).visibility)
        assertEquals("星海归途", page.text(R.id.tv_first_title))
        val more = page.findViewById<RecyclerView>(R.id.rv_book_detail_author_comment)
        // The author's other books leave out the book on screen. For book 1 one title remains in
        // the list, besides the one shown as first title.
        assertEquals(listOf("长安夜行录"), (0 until more.adapter!!.itemCount).map { more.row(it).text(R.id.tv_title) })
        assertTrue(page.findViewById<RecyclerView>(R.id.rv_recommend).adapter!!.itemCount > 0)
        page.findViewById<View>(R.id.ll_book_detail_author_comment_first).performClick()
        // Tapping the first other book starts a detail for it with book_id 2.
        assertEquals(2L, nextStarted().getLongExtra("book_id", 0))

        // For book 7 the author has no other books left, so the whole author block is hidden.
        assertEquals(View.GONE, open(7).page().findViewById<View>(R.id.layout_book_detail_author).visibility)
    }

    @Test
    fun theRefreshButtonSpinsAndIgnoresTapsUntilTheContentArrives() {
        val page = open(1).page()
        val button = page.findViewById<View>(R.id.tv_content_refresh)
        val icon = page.findViewById<View>(R.id.iv_content_refresh)
        button.performClick()
        // The test reads the animation set by the first click and steps it once, so it counts as
        // started.
        val spin = icon.animation
        spin.getTransformation(System.currentTimeMillis(), android.view.animation.Transformation())
        // A second tap while spinning must not restart the spin. The same animation stays started
        // and not ended.
        button.performClick()
        assertTrue(spin.hasStarted() && !spin.hasEnded())
        TestSupport.idle()
        assertTrue(spin.hasEnded())
        button.performClick()
        // After the content arrives, a new tap resets this same Animation object for a new spin.
        // Until it is drawn again it reports neither started nor ended.
        assertFalse(spin.hasStarted() || spin.hasEnded())
    }

    /**
     * Taps refresh and waits for the reply, then returns the result of performClick, which the
     * callers ignore.
     */
    private fun View.refreshContent() = findViewById<View>(R.id.tv_content_refresh).performClick().also { TestSupport.idle() }

    @Test
    fun refreshingKeepsTheAuthorsOtherBooks() {
        val page = open(1).page().apply { refreshContent() }
        assertEquals("星海归途", page.text(R.id.tv_first_title))
        // A refresh must not drop the author's other books. Book 1 still shows its first title and
        // one more title.
        assertEquals(1, page.findViewById<RecyclerView>(R.id.rv_book_detail_author_comment).adapter!!.itemCount)
    }

    @Test
    fun refreshingBringsOtherRecommendations() {
        val page = open(1).page()
        val recommend = page.findViewById<RecyclerView>(R.id.rv_recommend)
        fun titles() = (0 until recommend.adapter!!.itemCount).map { recommend.row(it).text(R.id.tv_title) }
        val before = titles()
        page.refreshContent()
        // Compares the titles before and after one refresh. They only need to differ.
        assertNotEquals(before, titles())
    }

    @Test
    fun theCommentListPagesThroughAllComments() {
        TestSupport.server()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookCommentListActivity::class.java)
            .putExtra("book_detail", NovelDetail().apply { id = 11 })
        val list = Robolectric.buildActivity(BookCommentListActivity::class.java, intent).setup().get()
        TestSupport.idle()
        val all = list.findViewById<RecyclerView>(R.id.rv_comment)
        // The first page holds 10 comments. Laying out row 9, the last row, makes the list load
        // the next page, and after idle() the one remaining comment brings the count to 11.
        assertEquals(10, all.adapter!!.itemCount)
        all.row(9)
        TestSupport.idle()
        assertEquals(11, all.adapter!!.itemCount)
        // No reply or change was made in the list, so it leaves RESULT_CANCELED for its caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).resultCode)
    }

    @Test
    fun theDetailAdShowsWhatTheLoaderDeliversOnceAndClosingHidesIt() {
        val server = TestSupport.server()
        // AppConfig.load() after the flag change makes the detail read the ad switch as on. The
        // finally block turns it off and reloads it whatever the assertions do, so the ad stays
        // off for what runs afterwards.
        server.setConfig("detailAdOpen", true)
        try {
            AppConfig.load()
            TestSupport.idle()
            val detail = open(1).mPagerAdapter.detailFragment
            val block = detail.requireView().findViewById<View>(R.id.ll_adv_container)
            assertEquals(View.VISIBLE, block.visibility)
            assertTrue(TestSupport.texts(block).contains("广告"))
            // Closing the ad hides the whole container, not just the ad view inside it.
            TestSupport.find(block, TextView::class.java).first { it.text == "关闭" }.performClick()
            assertEquals(View.GONE, block.visibility)
            // After the frame is emptied, a second loadAd() delivers nothing. The ad loader hands
            // out its ad only once.
            detail.adFrameLayout.removeAllViews()
            detail.loadAd()
            TestSupport.idle()
            assertEquals(0, detail.adFrameLayout.childCount)
        } finally {
            server.setConfig("detailAdOpen", false)
            AppConfig.load()
            TestSupport.idle()
        }
    }

    @Test
    fun backFromAnotherDetailThePublishButtonReviewsThisBook() {
        login()
        // The first detail keeps its controller so the test can pause, resume and destroy it
        // around the second detail's lifecycle.
        val first = Robolectric.buildActivity(BookDetailActivity::class.java, Intent().putExtra("book_id", 1L)).setup()
        TestSupport.idle()
        first.pause()
        val other = open(2)
        other.findViewById<View>(R.id.id_activity_publish).performClick()
        // While the second detail is in front, the publish button reviews that book.
        assertEquals("星海归途", reviewDialog().findViewById<TextView>(R.id.tv_name)!!.text.toString())
        reviewDialog().dismiss()
        first.resume()
        first.get().findViewById<View>(R.id.id_activity_publish).performClick()
        // Once the first activity resumes, its publish button targets its own book again, not the
        // one opened most recently.
        assertEquals("剑起青云", reviewDialog().findViewById<TextView>(R.id.tv_name)!!.text.toString())
        reviewDialog().dismiss() // the one-dialog rule outlives the test
        first.pause().stop().destroy()
        // Destroying the activity clears the publish handler held in PublishClickHolder, so no
        // handler outlives the screen that set it.
        assertNull(PublishClickHolder.onPublishClick)
    }
}
