package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import android.view.View
import com.message.core.MessageCenter

/**
 * Stateless; it posts "open_menu_tag_all" to whichever MessageCenter subscriber listens for it.
 */
object OpenMenuTagAllListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MessageCenter.getInstance().post("open_menu_tag_all", "true")
    }
}
