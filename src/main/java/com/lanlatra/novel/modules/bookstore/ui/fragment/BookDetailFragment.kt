/*
 * Fills the body of a book detail page with the book's stats, tags, ratings, hot comments, the
 * author's other works, recommendations and an optional ad. The host activity passes in the book
 * through setDetail, and bindDetail draws it once the view exists. On the first bind, bindDetail
 * also asks the book presenter for the author's novels and refreshed content. Those answers come
 * back through onAuthorCommentsLoaded and setRecommendNovels, and bindAuthorComment draws them
 * only once both lists are stored. The rating stars and the publish button open a review dialog;
 * after a submission the stored detail is updated and the host activity is asked to refresh.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.advlib.NativeAdContainer
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.basic.mmkv.STKeepBean
import com.lanlatra.basic.widget.CommonTextView
import com.lanlatra.basic.widget.NiceImageView
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailCommentRvAdapter
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailRecommendRvAdapter
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.ui.dialog.BookCommentReviewBottomDialog2
import com.lanlatra.novel.modules.bookstore.widget.BookTagWidget
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookComment
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.repository.bean.AppConfig
import app.util.setVisible
import lib.app.ad.AdLoader
import lib.app.ad.AdLoaderFactory
import lib.app.ad.AdRequest
import lib.app.ad.BannerAdLoader
import lib.app.ad.PreloadAdLoader
import lib.app.base.config.AdSwitch
import lib.app.base.keep.attachDefault
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.base.util.Disposable
import lib.app.base.util.bookStatusPrefix
import lib.app.base.util.bookStatusText
import lib.app.base.util.currentTimeSeconds
import lib.app.base.util.defaultCover
import lib.app.base.util.dp2px
import lib.app.base.util.formatDate
import app.novel.basic.util.NumberUtils
import lib.app.base.util.formatUpdateTime
import lib.app.base.util.getDrawableCompat
import lib.app.base.util.loadImage
import lib.app.base.util.safeGet
import lib.app.base.util.startLogin
import lib.app.basic.util.ToastUtils
import com.lanlatra.basic.util.lazyInit
import lib.app.novel.modules.bookstore.mvp.BookDetailPresenter
import lib.app.novel.modules.bookstore.mvp.BookDetailPresenterImpl
import lib.app.novel.modules.bookstore.mvp.BookDetailView
import lib.app.novel.modules.bookstore.mvp.CommentPresenter
import lib.app.novel.modules.bookstore.mvp.CommentPresenterImpl
import lib.app.novel.modules.bookstore.mvp.CommentView
import lib.app.novel.modules.bookstore.ui.fragment.author.createSeeMoreAdapter
import app.novel.module.bookstore.detail.dialog.publish.PublishClickHolder.onPublishClick
import com.alibaba.android.arouter.core.LogisticsCenter
import lib.app.novel.modules.bookstore.util.likeState
import lib.views.binding.fragment.bindView

@PresenterBinding(BookDetailPresenterImpl::class, CommentPresenterImpl::class)
class BookDetailFragment : BaseFragment(R.layout.fragment_book_detail), BookDetailView, CommentView, View.OnClickListener {
    val recommendRv by bindView<RecyclerView>(R.id.rv_recommend)
    private val introView by bindView<View>(R.id.intro_view)
    val refreshButton by bindView<CommonTextView>(R.id.tv_content_refresh)
    val animView by bindView<ImageView>(R.id.iv_content_refresh)
    val updateTimeView by bindView<TextView>(R.id.tv_update_time)
    val statusView by bindView<TextView>(R.id.tv_status)
    val cycleView by bindView<TextView>(R.id.tv_updateCycle)
    val updateCycleLayout by bindView<View>(R.id.ll_updateCycle)
    val readNumView by bindView<TextView>(R.id.tv_read_num)
    val chapterView by bindView<TextView>(R.id.tv_update_chapter)
    val authorView by bindView<TextView>(R.id.tv_author)
    val starView by bindView<com.lanlatra.basic.widget.Star>(R.id.starView)
    val scoreView by bindView<TextView>(R.id.tv_score)
    val commentRv by bindView<RecyclerView>(R.id.rv_comment)
    val emptyLayout by bindView<LinearLayout>(R.id.ll_comment_empty)
    val coverView by bindView<NiceImageView>(R.id.iv_first_cover)
    val firstTitleView by bindView<TextView>(R.id.tv_first_title)
    val firstIntroView by bindView<TextView>(R.id.tv_first_intro)
    val firstUpdateView by bindView<TextView>(R.id.tv_first_update_chapter)
    /**
     * Built lazily because it needs bookId from the arguments. The like callback sends the comment
     * id and the state from likeState to the comment presenter, passes the result back to the
     * adapter with an empty message, and shows a toast when the like fails.
     */
    val commentAdapter by lazyInit {
        BookDetailCommentRvAdapter(bookId, {  bookComment, block ->
            commentPresenter.likeComment(bookComment.id, likeState(bookComment)) { success ->
                block(success, "")
                if (!success) {
                    ToastUtils.showText(context, "点赞失败")
                }
            }
        }, this)
    }

    val adContainer by bindView<NativeAdContainer>(R.id.advContainer)
    val adLayout by bindView<ViewGroup>(R.id.ll_adv_container)
    val adFrameLayout by bindView<ViewGroup>(R.id.fl_adv_container)
    val commentContainer by bindView<ViewGroup>(R.id.cl_comment_container)
    private val advImageView by bindView<View>(R.id.iv_adv)
    private val advInfoView by bindView<View>(R.id.tv_info)
    private val advCloseView by bindView<View>(R.id.view_close)
    private val advLogoView by bindView<View>(R.id.iv_logo)
    private val advTypeView by bindView<View>(R.id.tv_adv_type)
    val authorLayout by bindView<LinearLayout>(R.id.layout_book_detail_author)
    val seeMoreAdapter by lazy {
        createSeeMoreAdapter(context)
    }

    val authorCommentRv by bindView<RecyclerView>(R.id.rv_book_detail_author_comment)
    private val containerLayout by bindView<View>(R.id.cl_container)
    private val starWidget by bindView<Star>(R.id.star)
    val starLabelView by bindView<TextView>(R.id.tv_star_label)
    val commentTitleView by bindView<TextView>(R.id.tv_comment_title)
    val commentNumberView by bindView<TextView>(R.id.tv_comment_number)
    val bookPresenter: BookDetailPresenter by lazyPresenter(this)
    /**
     * Unlike bookPresenter, this one is obtained with the extra argument 1.
     */
    private val commentPresenter: CommentPresenter by lazyPresenter(this, 1)
    val tagWidget by bindView<BookTagWidget>(R.id.tag_widget)

    private var adRequest: AdRequest? = null
    /**
     * The author's other works, with this book already filtered out. They wait here until the
     * recommendations have also arrived.
     */
    private var pendingItems: List<Any>? = null
    private val recommendAdapter = BookDetailRecommendRvAdapter()
    /**
     * The comment whose delete request is in flight. onCommentPosted removes it from the adapter
     * on success and clears it in every case.
     */
    private var pendingComment: BookComment? = null
    /**
     * Read from the "book_id" argument; the !! throws if the fragment has no arguments.
     */
    private val bookId by lazyInit { arguments!!.getLong("book_id") }
    val rotateAnim by lazyInit {
        AnimationUtils.loadAnimation(context, R.anim.anim_rotate_clockwise)
    }
    /**
     * Set before the request starts, so loadAd loads at most once per fragment instance even if
     * initView runs again.
     */
    private var adLoaded = false
    /**
     * Disposable of the request whose ad is currently shown. It is replaced when a newer ad
     * arrives and disposed in onDestroy.
     */
    var adDisposable: Disposable? = null

    private var novelDetail: NovelDetail? = null
    private var recommendNovels: List<SimpleNovelBean>? = null
    /**
     * True from loadBookDetail until stopAnimation, so content refreshes cannot overlap.
     */
    private var animating: Boolean = false
    /**
     * Chosen by the configured ad provider. Its subtype decides which loading call loadAd uses and
     * which layout params onAdLoaded applies.
     */
    private val adLoader: AdLoader by lazyInit {
        AdLoaderFactory.get(AppConfig.getAppConfig().adProvider).loader()
    }

    override fun useLazyLoad(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun setCommentCount(count: Int) {
        // This also runs from bindDetail with the bound detail's count, so a refresh after a
        // publish or delete shows the new count.
        commentNumberView.text = "（${count}条）"
        if (count <= 0) {
            commentTitleView.text= "#漫画点评"
        } else {
            commentTitleView.text= "#漫画点评"
        }
        // Writing the count back into the stored detail keeps a later rebind from showing an older
        // number.
        commentCount = count

        novelDetail?.comment = count
    }

    /**
     * Stays -1 until setCommentCount first runs.
     */
    private var commentCount = -1

    override fun onAuthorCommentsLoaded(authorComments: List<Any>) {
        // Drops the page's own book from the author's list. For example, with bookId 5, a list
        // [A(id=5), B] becomes [B].
        val result = authorComments.filterNot {
            it is SimpleNovelBean && it.id == bookId
        }.toMutableList()
        authorLayout.isGone = result.isEmpty()
        pendingItems = result
        bindAuthorComment()
    }

    override fun initView() {
        recommendRv.adapter = recommendAdapter
        commentAdapter.setOnDeleteListener {
            pendingComment = it
            commentPresenter.deleteComment(bookId, it.id)
        }

        commentAdapter.setOnReplyListener { btn, comment, content ->
            commentPresenter.replyComment(btn, comment, content)
        }

        commentRv.adapter = commentAdapter
        // A detail that arrived before the view existed is drawn here, always with recommend =
        // true.
        novelDetail?.let {
            bindDetail(it, true)
        }

        refreshButton.setOnClickListener(this)
        val config = AppConfig.getAppConfig()
        val adxEnabled = config.isDetailAdOpen()
        // The ad area is shown before loading starts; the ad listener's onClose hides it again.
        if (adxEnabled) {
            adLayout.visibility = View.VISIBLE
            loadAd()
        }

        // onPublishClick is a shared holder property that onClick calls for the publish button. A
        // logged-in user without a stored detail closes the activity. With a detail, the review
        // dialog opens with 5 stars preset.
        onPublishClick = {
            if (User.isLogin()) {
                val novelDetail = this.novelDetail

                if (novelDetail == null) {
                    activity?.finish()
                } else {
                    val bottomSheetDialog = BookCommentReviewBottomDialog2.create(context, novelDetail, 5.0F)
                    // Dismissing without submitting resets the stars to the saved rank, or 0. A
                    // submission copies the rank, the current time in seconds, the has-reviewed
                    // flag and the text into the detail, then refreshes the host.
                    bottomSheetDialog?.setOnDismissListener {
                        if (!bottomSheetDialog.commentSubmitted) {
                            starWidget.mark = this.novelDetail?.comment_rank ?: 0F
                            return@setOnDismissListener
                        }
                        starWidget.mark = bottomSheetDialog.starMark
                        novelDetail.comment_rank = starWidget.mark
                        novelDetail.comment_addtime = currentTimeSeconds()
                        novelDetail.comment_user_has = 1
                        novelDetail.comment_content = bottomSheetDialog.commentText
                        (hostActivity() as BookDetailActivity).refresh()
                    }
                    bottomSheetDialog?.show()
                }
            } else {
                // A logged-out tap clears any star mark and starts the login flow.
                starWidget.setMark(0.0f)
                context.startLogin()
            }
        }
        commentContainer.visibility = if (isCommentEnabled()) View.VISIBLE else View.GONE
        // Tapping a star opens the same review dialog, prefilled with the tapped rating `it`. The
        // dismiss handling matches the publish path.
        starWidget.setStarChangeListener {
            if (!User.isLogin()) {
                starWidget.setMark(0.0f)
                context.startLogin()
                return@setStarChangeListener
            }
            // With no stored detail the tap opens nothing, and the star keeps the tapped mark.
            val novelDetail = this.novelDetail ?: return@setStarChangeListener
            val dialog = BookCommentReviewBottomDialog2.create(context, novelDetail, it)

            dialog?.setOnDismissListener {
                if (!dialog.commentSubmitted) {
                    starWidget.mark = this.novelDetail?.comment_rank ?: 0F
                    return@setOnDismissListener
                }
                starWidget.mark = dialog.starMark
                novelDetail.comment_rank = starWidget.mark
                novelDetail.comment_addtime = currentTimeSeconds()
                novelDetail.comment_user_has = 1
                novelDetail.comment_content = dialog.commentText
                (hostActivity() as BookDetailActivity).refresh()
            }
            dialog?.show()
        }
        setClickListener<TextView>(R.id.tv_all_comment, this)
        setClickListener<View>(R.id.fl_activity_publish, this)
    }

    /**
     * Banner ad size: full screen width with height width / 6.4, rounded. A 1080 px wide screen
     * gives 1080 × 169 (168.75 rounded).
     */
    private fun createCoverLayoutParams(): FrameLayout.LayoutParams {
        val point = Point()
        // Without an activity the point stays at 0,0, so the params come out 0 × 0.
        activity?.windowManager?.defaultDisplay?.getSize(point)
        val width = point.x

        return FrameLayout.LayoutParams(width, Math.round(width / 6.4f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authorCommentRv.adapter = seeMoreAdapter
    }

    fun setDetail(novelDetail: NovelDetail, recommend: Boolean) {
        this.novelDetail = novelDetail
        // Before the view exists the detail is only stored; initView binds it later.
        if (isViewCreated()) {
            bindDetail(novelDetail, recommend)
        }
    }

    private var firstLoad = true

    /**
     * Needs both pendingItems and recommendNovels. Whichever arrives second triggers the binding,
     * and if either is missing nothing happens.
     */
    fun bindAuthorComment() {
        val list = pendingItems ?: return
        val novels = recommendNovels ?: return
        // a copy of the stored list: its first item is shown separately and removed from the copy
        val items = list.toMutableList()

        if (items.isNotEmpty()) {
            // A first item that is a SimpleNovelBean is shown in the featured header. Tapping the
            // header routes to this same detail screen with that book's id and bean.
            val novel = items.safeGet(0)

            if (novel is SimpleNovelBean) {
                val cover = novel.cover
                coverView.loadImage(cover) {
                    defaultCover(context)
                }
                firstTitleView.text = novel.title
                firstIntroView.text = novel.intro
                firstUpdateView.text = "连载至：第${novel.chapterCount}回"

                this@BookDetailFragment.setClickListener<LinearLayout>(R.id.ll_book_detail_author_comment_first, View.OnClickListener {
                    val postCard = ARouter.getInstance().build("/bookstore/book_detail")
                    postCard.withLong("book_id", novel.id)
                    postCard.withParcelable("book_detail", novel)
                    postCard.navigation(context)
                })
            }
            // The first item is removed even when it is not a SimpleNovelBean, so it never appears
            // in the list below.
            items.removeAt(0)
        }

        seeMoreAdapter.setItems(items)
        recommendAdapter.setData(novels)
    }

    @SuppressLint("SetTextI18n")
    fun bindDetail(novelDetail: NovelDetail, recommend: Boolean) {
        // Only the first bind requests author novels and refreshed content; later binds just
        // redraw.
        if (firstLoad) {
            bookPresenter.loadAuthorNovels(novelDetail.author)
            loadBookDetail(novelDetail.idStr, novelDetail.contentVersion)
            firstLoad = false
        }

        cycleView.text = novelDetail.updateCycle
        // The update-cycle row is hidden when the cycle text is blank.
        updateCycleLayout.setVisible(cycleView.text.toString().isNotBlank())
        readNumView.text = formatCount(novelDetail.readNum)
        authorView.text = novelDetail.author.toString()
        tagWidget.setTags(novelDetail.tags)
        statusView.text = bookStatusText(novelDetail.status)
        // updateTime is in seconds and is multiplied by 1000 to get milliseconds for formatting.
        updateTimeView.text = resources.getString(R.string.n_update, formatUpdateTime(novelDetail.updateTime.times(1000)))
        chapterView.text = StringBuilder().also {
            it.append(bookStatusPrefix(novelDetail.status))
            // Builds the chapter line from the status prefix, the chapter count and the '话'
            // suffix. A null chapter list counts as 0.
            it.append(novelDetail.chapters?.size ?: 0)
            it.append('话')
        }.toString()
        // An updateTime of 0 or less means the detail is not loaded yet, so placeholders overwrite
        // the three texts set above.
        if (novelDetail.updateTime <= 0) {
            chapterView.text = "加载中"
            updateTimeView.text = "加载中"
            statusView.text = "加载中"
        }
        val commentEnabled = isCommentEnabled()
        if (commentEnabled) {
            setCommentCount(novelDetail.comment)
            loadHotComments()
            // If the user has already reviewed with a positive rank, the label shows the review
            // date plus "已点评" with a 12 dp write icon at its end, and the stars show the user's
            // rank. Otherwise the stars are cleared and a prompt is shown.
            if (novelDetail.comment_user_has == 1 && novelDetail.comment_rank > 0) {
                starLabelView.text =
                    formatDate(
                        novelDetail.comment_addtime.times(1000),
                        "yyyy-MM-dd"
                    ) + " 已点评"
                val icon = context.getDrawableCompat(R.drawable.ic_comment_write)
                icon.setBounds(
                    0,
                    0,
                    context.dp2px(12f),
                    context.dp2px(12f)
                )
                starLabelView.setCompoundDrawables(
                    null,
                    null,
                    icon,
                    null
                )
                this.starWidget.setMark(novelDetail.comment_rank)
            } else {
                this.starWidget.setMark(0f)
                starLabelView.text = "轻点评分"
            }
        }
        // Reads the stored detail rather than the parameter; the rating falls back to 10 when none
        // is stored.
        starView.setMark(this.novelDetail?.rating ?: 10f)
        scoreView.text = this.novelDetail?.score.toString()
    }

    /**
     * Counts above 10000 are shown in 万 units. For example, 25300 passes 2.53 to
     * NumberUtils.format with 1 decimal, followed by 万, while 10000 itself stays "10000".
     */
    fun formatCount(count: Int): CharSequence {
        return SpannableStringBuilder().apply {
            append("")
            val bigCount: SpannableString
            val suffix: String
            if (count > 10000) {
                bigCount = SpannableString(NumberUtils.format(count / 10000F, 1))
                suffix = "万"
            } else {
                bigCount = SpannableString(count.toString())
                suffix = ""
            }
            append(bigCount)
            append(suffix)
        }
    }

    /**
     * With a current STKeepBean, it is drawn into the ad frame through lineTo(…, 1, 2). Otherwise
     * attachDefault fills the frame with argument 2.
     */
    fun showAdView() {
        val adInfo = STKeepBean.current()
        if (adInfo != null) {
            adInfo.lineTo(requireContentView().findViewById<ViewGroup>(R.id.fl_adv_container), 1, 2)
        } else {
            STKeepBean.attachDefault(requireContentView().findViewById<ViewGroup>(R.id.fl_adv_container), 2)
        }
    }


    fun loadAd() {
        if (adLoaded) {
            return
        }
        // When ads are switched off, adLoaded stays false, so a later call can still try again.
        if (AdSwitch.isAdEnabled()) {
            adLoaded = true
            // Captured by the listener; only the requestAd branch assigns it, so in the banner and
            // preload paths adDisposable becomes null.
            var disposable: Disposable? = null
            adContainer.visibility = View.GONE
            val adListener = object : AdLoader.Listener {
                override fun onClose() {
                    adLayout.visibility = View.GONE
                }

                override fun onAdLoaded(view: View, ecpm: Float?, originPrice: Float?) {
                    // Disposes the previous ad's request, keeps this one's, and clears the frame
                    // so it holds a single ad view.
                    adDisposable?.dispose()
                    adDisposable = disposable
                    adFrameLayout.removeAllViews()
                    // Banner views get the full-width 6.4:1 params; other ad views use the frame's
                    // default params.
                    if (adLoader is BannerAdLoader) {
                        adFrameLayout.addView(view, createCoverLayoutParams())
                    } else {
                        adFrameLayout.addView(view)
                    }

                    showAdView()
                }

                // Load errors are ignored, and the ad area keeps its current state.
                override fun onAdError(message: String, code: Int) {
                }
            }
            val adLoader = adLoader
            // Banner and preload loaders load through loadAd, which returns nothing to keep. Any
            // other loader uses requestAd, whose disposable is kept for onAdLoaded.
            if (adLoader is BannerAdLoader) {
                adLoader.loadAd("book_detail", 1, activity, adListener)
            } else if (adLoader is PreloadAdLoader) {
                adLoader.loadAd("book_detail", 1, activity, adListener)
            } else {
                disposable = adLoader.requestAd("book_detail", 1, activity, adListener)
            }
        }
    }

    fun loadHotComments() {
        // Asks for this book's hot comments with the arguments 1, 3, "hot" and true; the result
        // arrives in onCommentsLoaded.
        commentPresenter.loadComments(bookId, 1, 3, "hot", true)
    }

    override fun onCommentsLoaded(comments: List<BookComment>, hasMore: Boolean) {
        commentAdapter.setData(comments)
        // An empty list hides the comment list and shows the empty layout in its place.
        if ((comments.size) > 0) {
            commentRv.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            commentRv.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Here this callback reports the delete started by the adapter's delete listener. On success,
     * the pending comment is removed and the host activity refreshed.
     */
    override fun onCommentPosted(success: Boolean) {
        val comment = pendingComment
        if (success && comment != null) {
            commentAdapter.removeItem(comment)

            (hostActivity() as BookDetailActivity).refresh()
        }
        pendingComment = null
    }

    override fun setRecommendNovels(novels: List<SimpleNovelBean>) {
        recommendNovels = novels
        bindAuthorComment()
    }

    // The config switch is read, but comments are always shown.
    fun isCommentEnabled(): Boolean {
        val appConfig = AppConfig.getAppConfig()
        appConfig.isCommentOpen()
        return true
    }

    /**
     * Ends the spinner and clears the flag, so the next loadBookDetail can run.
     */
    override fun stopAnimation() {
        rotateAnim.cancel()
        animating = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 102 is the request code used when opening the comment list. A result of RESULT_OK or 11
        // means the host should reload.
        if (requestCode == 102 && (resultCode == Activity.RESULT_OK || resultCode == 11)) {
            (hostActivity() as BookDetailActivity).refresh()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_content_refresh -> {
                val novelDetail = this.novelDetail ?: return
                // Each tap asks for the next content version, so the server answers other recommendations.
                loadBookDetail(novelDetail.idStr, ++novelDetail.contentVersion)
            }
            R.id.tv_all_comment -> {
                val novelDetail = this.novelDetail ?: return
                val postCard = ARouter.getInstance().build("/comment/list")
                postCard.withParcelable("book_detail", novelDetail)
                // completion resolves the route's destination class and extras, so the screen can
                // be started with startActivityForResult and request code 102.
                LogisticsCenter.completion(postCard)
                startActivityForResult(Intent(context, postCard.destination).putExtras(postCard.extras), 102)
            }
            R.id.fl_activity_publish -> {
                onPublishClick?.invoke(v)
            }
        }
    }

    /**
     * The timestamp argument receives the content version. A call is ignored while a refresh is
     * animating; otherwise it starts the spinner and asks the presenter for content.
     */
    fun loadBookDetail(idStr: String, timestamp: Long) {
        if (animating) {
            return
        }
        animating = true
        rotateAnim.reset()
        animView.startAnimation(rotateAnim)

        bookPresenter.refreshContent(idStr, timestamp)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad request and the currently shown ad's disposable when the fragment is
        // destroyed.
        adRequest?.destroy()
        adDisposable?.dispose()
    }
}
