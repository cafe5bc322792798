package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import android.view.View
import com.hwangjr.rxbus.RxBus

/**
 * Stateless; it posts "open_menu_tag_all" to whichever RxBus subscriber listens for it.
 */
object OpenMenuTagAllListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RxBus.get().post("open_menu_tag_all", "true")
    }
}
