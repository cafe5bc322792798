/*
 * Offers share choices in a dialog and passes each choice back to the caller through callbacks the
 * caller assigns. A click on the save, copy, WeChat or QQ row runs the matching lambda and then
 * dismisses the dialog, while cancel only dismisses it. The share rows pass 1 or 2 to shareAction.
 * All three callbacks are lateinit, so the caller must assign them before the dialog receives
 * clicks.
 */
package com.lanlatra.novel.modules.bookstore.dialog

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.common.dialog.BaseDialog
import lib.app.base.mvp.PresenterBinding
import com.lanlatra.novel.modules.bookstore.mvp.PopularSharePresenter
import com.lanlatra.novel.modules_bookstore.R

/**
 * 必火分享
 *
 */
@PresenterBinding(PopularSharePresenter::class)
class PopularShareDialog2 protected constructor() : BaseDialog(null), View.OnClickListener,
    LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /* 类型： 1微信，2qq  */
    lateinit var shareAction: (type: Int) -> Unit
    lateinit var saveLocationAction: () -> Unit
    lateinit var copyLinkAction: () -> Unit

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.ll_save_location -> {
                // The callback runs before dismiss, so it sees the dialog still open. If the
                // callback throws, dismiss is skipped and the dialog stays up.
                saveLocationAction.invoke()
                dismiss()
            }
            R.id.ll_copy_link -> {
                copyLinkAction.invoke()
                dismiss()
            }
            R.id.ll_share_wx -> {
                shareAction.invoke(1)
                dismiss()
            }
            R.id.ll_share_qq -> {
                shareAction.invoke(2)
                dismiss()
            }

        }
    }


}
