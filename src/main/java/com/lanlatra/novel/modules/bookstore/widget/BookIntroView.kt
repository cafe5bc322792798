package com.lanlatra.novel.modules.bookstore.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A book's intro, with its main role when there is one.
 */
class BookIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var intro: String? = null
        set(value) {
            field = value
            update()
        }

    var mainRole: String? = null
        set(value) {
            field = value
            update()
        }

    private fun update() {
        text = if (mainRole.isNullOrEmpty()) intro else "主角：$mainRole\n$intro"
    }
}
