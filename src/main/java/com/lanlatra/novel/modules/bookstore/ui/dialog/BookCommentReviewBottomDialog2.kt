/*
 * Shows a bottom sheet where the user rates a book with stars and writes a comment, prefilled with
 * the book's cover, title and any earlier comment. Callers can get an instance only through
 * create, which refuses a second dialog while the last one is still showing. Views are bound in
 * init, so onCreate only raises the keyboard and starts the lifecycle. Star changes look up a tip
 * in a raw JSON list that is loaded lazily. Submit sends the book id, text and mark to the
 * presenter, whose callbacks toggle the loading state, show errors as toasts, or on success set
 * commentSubmitted and dismiss.
 */
package com.lanlatra.novel.modules.bookstore.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.basic.statistics.tracker.StatisticsTracker
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.utils.ScreenUtils
import app.novel.basic.util.ImageLoadHelper
import common.app.base.util.DimenUtils
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.Presenters
import lib.app.base.util.loadImage
import lib.app.basic.util.ToastUtils
import lib.app.basic.util.WindowUtils
import lib.common.base.utils.RawJsonUtils
import com.lanlatra.basic.widget.LoadingPointView
import com.lanlatra.basic.widget.NiceScaleImageView
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.config.FeatureSwitch
import com.lanlatra.novel.modules.bookstore.bean.StarTips
import lib.app.novel.modules.bookstore.mvp.CommentPresenter
import lib.app.novel.modules.bookstore.mvp.CommentPresenterImpl
import lib.app.novel.modules.bookstore.mvp.CommentView
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail
import java.lang.ref.WeakReference

@PresenterBinding(CommentPresenterImpl::class)
class BookCommentReviewBottomDialog2 private constructor(
    context: Context, private val novelDetail: NovelDetail, starMark: Float
) : BottomSheetDialog(context), LifecycleOwner, View.OnClickListener, CommentView {
    /**
     * Starts as the mark passed to create. updateStarTipsText then overwrites it with the Star
     * widget's current mark, so callers can read the last rating the user chose.
     */
    var starMark: Float = starMark
        private set
    private val lifecycleRegistry = LifecycleRegistry(this)

    private val submitButton: SimpleTextView
    private val coverImage: NiceScaleImageView?
    private val nameText: TextView?
    private val commentEditText: EditText
    private val loadingView: LoadingPointView
    private val starRating: Star
    private val rootView: View
    private val starTipsText: SimpleTextView
    /**
     * Cache for getStarTips. It stays null until the first lookup.
     */
    private var starTips: List<StarTips>? = null
    val presenter: CommentPresenter by lazyInit {
        Presenters.get<CommentPresenter>(this, 0)
    }
    /**
     * Becomes true only in onPublishSuccess. A dismiss after a failure, or with no submit at all,
     * leaves it false.
     */
    var commentSubmitted = false
        private set


    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Reads comment_star_tips once and caches the parsed list. If readJson yields null, the next
     * call tries again.
     */
    fun getStarTips(): List<StarTips>? {
        if (starTips == null) {
            starTips = RawJsonUtils.readJson(
                context,
                R.raw.comment_star_tips,
                object : TypeToken<List<StarTips>>() {}.type
            )
        }
        return starTips
    }

    /**
     * Set on every submit before the request is sent, so it holds the last attempted text even
     * when publishing fails.
     */
    var commentText: String? = null  //提交的评论内容
        private set

    override fun onPublishSuccess() {
        commentSubmitted = true
        ToastUtils.showTextRes(context, R.string.publish_comment_success)
        dismiss()
    }

    override fun onError(error: Throwable?, tag: Any?) {
        ToastUtils.showText(context, ErrorMessages.getMessage(error))
    }

    override fun showPublishing(tag: Any?) {
        loadingView.visibility = View.VISIBLE
        submitButton.isEnabled = false
        ViewUtils.setTextRes(submitButton, R.string.publishing)
    }

    override fun hidePublishing(tag: Any?) {
        loadingView.visibility = View.GONE
        submitButton.isEnabled = true
        ViewUtils.setTextRes(submitButton, R.string.publish)
    }

    override fun dismiss() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.dismiss()
    }


    /**
     * 提交评论
     */
    fun submitComment() {
        commentText = commentEditText.text.toString()
        presenter.publishComment(
            novelDetail.bookId,
            commentEditText.text.toString(),
            starRating.mark
        )
    }

    /**
     * Matches by exact Float equality. For example, a mark of 3.0 picks the entry whose star is
     * 3.0, and a mark with no entry sets the text to null, which clears the tip.
     */
    fun updateStarTipsText() {
        starMark = starRating.mark
        starTipsText.text =
            getStarTips()?.firstOrNull { it.star == starMark }?.tips
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> submitComment()
            R.id.iv_close -> dismiss()

        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The views already exist from init, so commentEditText can receive focus here.
        WindowUtils.showSoftInput(commentEditText, window)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * super.show() runs onCreate (ON_CREATE) first, so START and RESUME follow it and the dialog
     * stays resumed while it shows.
     */
    override fun show() {
        super.show()

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Runs after the property initializers declared above it, so lifecycleRegistry exists before
     * setContentView. Building the content here lets the constructor fill in the views before show
     * is ever called.
     */
    init {
        setContentView(R.layout.dialog_book_comment_review)
        val closeImage = findViewById<View>(R.id.iv_close)!!
        closeImage.setOnClickListener(this)
        // Clears the background of the material bottom-sheet container so that only the root
        // view's own background shows.
        window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(
            R.color.transparency
        )
        rootView = findViewById(R.id.cl_rootview)!!
        submitButton = findViewById(R.id.tv_submit)!!
        coverImage = findViewById(R.id.iv_cover)
        nameText = findViewById(R.id.tv_name)
        commentEditText = findViewById(R.id.et_comment)!!
        loadingView = findViewById(R.id.point_view)!!
        starRating = findViewById(R.id.star)!!
        starTipsText = findViewById(R.id.tv_star_tips)!!
        ViewUtils.setWidth(rootView, ViewGroup.LayoutParams.MATCH_PARENT)
        // Screen height minus the status bar (on KitKat and later) minus the toolbar height. For
        // example, 2000 − 60 − 150 = 1790 px. The root view then gets 1790 minus 200dp, which is
        // 1190 px at a density of 3.
        val maxHeight = ScreenUtils.getScreenHeight(context).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) it - ScreenUtils.getStatusBarHeight(
                context
            ) else it
        }.minus(context.resources.getDimensionPixelSize(R.dimen.toolbar_default_height))
        ViewUtils.setHeight(rootView, maxHeight - DimenUtils.dp2px(context, 200f))

        // The cover URL is first normalised by ImageLoadHelper.fixUrl and passed to
        // StatisticsTracker. The raw URL is then loaded, but only if the layout has an iv_cover
        // view.
        novelDetail.cover.also { cover ->
            StatisticsTracker().track(ImageLoadHelper.fixUrl(cover))
            coverImage?.loadImage(cover)
        }
        nameText?.text = novelDetail.title
        submitButton.setOnClickListener(this)
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet)!!)
        bottomSheetBehavior.isHideable = true
        // The peek height is maxHeight, which is 200dp taller than the root view, so the whole
        // content is visible when the sheet first peeks.
        bottomSheetBehavior.peekHeight = maxHeight
        // The mark is set and the tip filled before the listener is attached, so the initial tip
        // comes from this direct call.
        starRating.mark = starMark
        updateStarTipsText()
        starRating.setStarChangeListener { updateStarTipsText() }
        // Prefills any earlier comment_content and moves the cursor to the end of it.
        commentEditText.setText(novelDetail.comment_content)
        ViewUtils.setSelectionEnd(commentEditText)

        if (FeatureSwitch.isEnabled()) {
            // 替换输入框背景色和提示文字颜色
            (commentEditText.background as? GradientDrawable)?.mutate()?.let {
                if (it is GradientDrawable) {
                    it.setColor(0xFFCCCCCC.toInt())
                    commentEditText.background = it
                }
            }
            commentEditText.setHintTextColor(0xFF999999.toInt())
        }
    }

    companion object {
        /**
         * Held weakly so that the companion object does not keep a dismissed dialog, or the
         * context behind it, alive.
         */
        private var currentDialog: WeakReference<BookCommentReviewBottomDialog2>? = null

        /**
         * Returns null while the previously created dialog is still showing, so two sheets cannot
         * stack. A dialog that was created but never shown, or was already dismissed, does not
         * block a new one.
         */
        fun create(
            context: Context, detail: NovelDetail, starMark: Float
        ): BookCommentReviewBottomDialog2? {
            val dialog = currentDialog?.get()
            if (dialog?.isShowing == true) {
                return null
            }
            return BookCommentReviewBottomDialog2(context, detail, starMark).also {
                currentDialog = WeakReference(it)
            }
        }
    }
}
