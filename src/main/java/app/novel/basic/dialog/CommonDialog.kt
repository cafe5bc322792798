/*
 * A themed dialog that inflates dialog_common once in init and caches its four text views, so
 * every setter just writes to a cached view.
 */
package app.novel.basic.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.lanlatra.novel.R

/**
 * A plain question dialog: a header, a title and two buttons.
 */
class CommonDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    private val headerView: TextView
    private val titleView: TextView
    private val positiveView: TextView
    private val negativeView: TextView

    /**
     * setContentView must come before the lookups, because findViewById finds nothing until the
     * layout is inflated.
     */
    init {
        setContentView(R.layout.dialog_common)
        headerView = findViewById(R.id.tv_header)
        titleView = findViewById(R.id.tv_title)
        positiveView = findViewById(R.id.tv_positive)
        negativeView = findViewById(R.id.tv_negative)
    }

    fun setHeaderText(text: String) {
        headerView.text = text
    }

    /**
     * Overrides Dialog's window title so the layout's own title view shows the text instead.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setPositiveText(text: String) {
        positiveView.text = text
    }

    fun setNegativeText(text: String) {
        negativeView.text = text
    }

    /**
     * Neither listener dismisses the dialog. A listener that should close it must call dismiss
     * itself.
     */
    fun setOnPositiveClickListener(listener: View.OnClickListener) = positiveView.setOnClickListener(listener)

    fun setOnNegativeClickListener(listener: View.OnClickListener) = negativeView.setOnClickListener(listener)
}
