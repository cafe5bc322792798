/*
 * Lets the user write a comment and pick a star mark for a book in a bottom sheet, then publishes
 * it through the bound CommentPresenter. onCreate inflates the layout, binds the views, wires the
 * submit and close clicks and raises the keyboard. A submit click sends the book id, text and
 * mark, and the presenter's callbacks toggle the loading state, show errors as toasts, or show a
 * toast and dismiss on success. The dialog's own LifecycleRegistry moves to CREATED in onCreate,
 * RESUMED in show and DESTROYED in dismiss, so lifecycle observers follow the dialog's visibility.
 * novelDetail must be assigned before any submit.
 */
package com.lanlatra.novel.modules.bookstore.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.Presenters
import lib.app.basic.util.ToastUtils
import lib.app.basic.util.WindowUtils
import com.lanlatra.basic.widget.LoadingPointView
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.basic.widget.Star
import lib.app.novel.modules.bookstore.mvp.CommentPresenter
import lib.app.novel.modules.bookstore.mvp.CommentPresenterImpl
import lib.app.novel.modules.bookstore.mvp.CommentView
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail

@PresenterBinding(CommentPresenterImpl::class)
class BookCommentReviewBottomDialog protected constructor(context: Context) : BottomSheetDialog(context),
    LifecycleOwner, View.OnClickListener, CommentView {
    private val lifecycleRegistry = LifecycleRegistry(this)

    private lateinit var submitButton: SimpleTextView
    private lateinit var commentEditText: EditText
    private lateinit var loadingView: LoadingPointView
    private lateinit var starRating: Star

    /**
     * Resolved on first access through Presenters.get with this dialog and index 0. In the shown
     * code that first access is the submit click, which happens after onCreate.
     */
    val presenter: CommentPresenter by lazyInit {
        Presenters.get<CommentPresenter>(this, 0)
    }


    lateinit var novelDetail: NovelDetail

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onPublishSuccess() {
        ToastUtils.showTextRes(context, R.string.publish_comment_success)
        dismiss()
    }

    override fun onError(error: Throwable?, tag: Any?) {
        ToastUtils.showText(context, ErrorMessages.getMessage(error))
    }

    /**
     * Disabling the button while a publish is in flight stops a second click from sending a
     * duplicate request. hidePublishing restores the button.
     */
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

    /**
     * The pause, stop and destroy events go out before super.dismiss, so observers see the
     * teardown in order while the dialog is still attached.
     */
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
        // Text and mark are read at click time, so whatever the fields hold at that moment is what
        // gets published.
        presenter.publishComment(novelDetail.bookId, commentEditText.text.toString(), starRating.mark)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> submitComment()
            R.id.iv_close -> dismiss()

        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_book_comment_review)
        // Each `!!` requires the id to exist in dialog_book_comment_review. A missing view throws
        // inside onCreate.
        submitButton = findViewById(R.id.tv_submit)!!
        commentEditText = findViewById(R.id.et_comment)!!
        loadingView = findViewById(R.id.point_view)!!
        starRating = findViewById(R.id.star)!!
        submitButton.setOnClickListener(this)
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)
        WindowUtils.showSoftInput(commentEditText, window)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * START and RESUME are pushed after super.show(), which runs onCreate (ON_CREATE), so
     * observers are active while the dialog shows.
     */
    override fun show() {
        super.show()

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}
