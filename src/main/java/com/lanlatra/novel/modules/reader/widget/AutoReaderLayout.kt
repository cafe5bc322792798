/*
 * Bottom-menu card for auto reading: it lets the user pick the page mode from a three-column list
 * or two buttons, step the auto-read text size, and leave auto reading. Mode and size choices go
 * to the PageLoader held in mPageLoader; when that is null those calls are skipped, but
 * AutoReadManager still stores the size. The page mode stored in ReadSettingManager seeds both the
 * list selection and the button states, and refreshSelectedMode rereads it after each button
 * click. Leaving auto reading calls otherListener with "stop".
 */
package com.lanlatra.novel.modules.reader.widget

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.modules.reader.pagewidget.PageStyle
import com.lanlatra.novel.modules_reader.R
import common.app.base.util.DimenUtils
import lib.common.module.reader.core.auto.manager.AutoReadManager
import lib.common.module.reader.core.page.BottomAdvHelper
import lib.common.module.reader.core.page.PageLoader
import lib.common.module.reader.core.page.setting.ReadSettingManager
import java.util.Arrays

class AutoReaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
) : CardView(context, attrs), View.OnClickListener {
    /**
     * Inflation must run before the findViewById property initializers below, because Kotlin runs
     * initializers and init blocks in declaration order.
     */
    init {
        LayoutInflater.from(context)
            .inflate(com.lanlatra.novel.modules_reader.R.layout.layout_reader_buttom_menu_auto, this, true)
    }

    private val rvPageMode: RecyclerView = findViewById(com.lanlatra.novel.modules_reader.R.id.rv_page_mode)
    private val clContainer: View = findViewById(com.lanlatra.novel.modules_reader.R.id.cl_container)
    private val tvTextSize: TextView = findViewById(com.lanlatra.novel.modules_reader.R.id.tv_textsize)
    private val tvSmall: View = findViewById(com.lanlatra.novel.modules_reader.R.id.tv_small)
    private val tvBig: View = findViewById(com.lanlatra.novel.modules_reader.R.id.tv_big)
    private val tvMode1: View = findViewById(com.lanlatra.novel.modules_reader.R.id.tv_mode1)
    private val tvMode2: View = findViewById(com.lanlatra.novel.modules_reader.R.id.tv_mode2)


    var bottomAdvHelper: BottomAdvHelper? = null
    var switchScreenOrientationListener: (() -> Unit)? = null
    var dialog: Dialog? = null
    var otherListener: ((Any) -> Unit)? = null
    var mPageLoader: PageLoader? = null

    /**
     * Three columns, with 20dp as the fallback gap; selecting a row sets the page mode right away.
     */
    private val pageModeAdapter = object : SpanRecyclerViewAdapter<String>(3, DimenUtils.dp2px(this@AutoReaderLayout, 20f)) {
        override fun onPositionSelected(position: Int) {
            // Adapter position 0 maps to SIMULATION, and every other position maps to SLIDE.
            mPageLoader?.setPageMode(if (position == 0) PageMode.SIMULATION else PageMode.SLIDE)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_reader_page_mode
        }

        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.setText(R.id.tv_page_mode, getItem(position))
            holder.setSelected(R.id.tv_page_mode, position == selectedPosition)
            // The position tag is what selectClickListener reads back on click.
            holder.setTag(R.id.tv_page_mode, position)
            holder.setOnClickListener(R.id.tv_page_mode, selectClickListener)
        }
    }
    private val readerSettingManager = ReadSettingManager.getInstance()

    init {
        // Rows come from the reader_page_model_arr2 string array, in the order the
        // position-to-mode mapping uses.
        pageModeAdapter.setData(Arrays.asList(*resources.getStringArray(R.array.reader_page_model_arr2)))
        rvPageMode.adapter = pageModeAdapter

        PageStyle.values().toMutableList().run {
            remove(PageStyle.NIGHT)
        }

        // The stored size is shown times ten as an integer, e.g. 1.5 shows as 15; the small and
        // big buttons then work on this shown number.
        tvTextSize.text = (AutoReadManager.getTextSize() * 10).toInt().toString()

        // The inverse of onPositionSelected: SIMULATION is position 0, SLIDE is position 1.
        pageModeAdapter.selectedPosition = if (readerSettingManager.pageMode == PageMode.SIMULATION) 0 else 1


        tvSmall.setOnClickListener(this)
        tvBig.setOnClickListener(this)
        findViewById<View>(com.lanlatra.novel.modules_reader.R.id.tv_exit_auto_switch_page).setOnClickListener(this)
        tvMode1.setOnClickListener(this)
        tvMode2.setOnClickListener(this)
        refreshSelectedMode()
    }

    internal val mClContainer: View
        get() = clContainer

    /**
     * Button states follow ReadSettingManager, not mPageLoader, so they show whatever mode is
     * stored there.
     */
    fun refreshSelectedMode() {
        val pageMode = readerSettingManager.pageMode
        // Only SIMULATION and SLIDE have a button. Any other mode leaves both unselected.
        tvMode1.isSelected = pageMode == PageMode.SIMULATION
        tvMode2.isSelected = pageMode == PageMode.SLIDE
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lanlatra.novel.modules_reader.R.id.tv_mode1 -> {
                mPageLoader?.setPageMode(PageMode.SIMULATION)
                refreshSelectedMode()
            }
            com.lanlatra.novel.modules_reader.R.id.tv_mode2 -> {
                mPageLoader?.setPageMode(PageMode.SLIDE)
                refreshSelectedMode()
            }
            com.lanlatra.novel.modules_reader.R.id.tv_small -> {
                // Steps down by one but not below 10, e.g. 10 stays 10 and 15 becomes 14; the new
                // value is shown and stored, then the pages are repaginated to fit it.
                val autoTextSize = Math.max(tvTextSize.text.toString().toInt() - 1, 10)
                tvTextSize.text = autoTextSize.toString()
                AutoReadManager.setTextSize(autoTextSize)
                mPageLoader?.repaginate()
            }
            com.lanlatra.novel.modules_reader.R.id.tv_big -> {
                // Steps up by one, capped at 18, e.g. 18 stays 18 and 12 becomes 13.
                val autoTextSize = Math.min(tvTextSize.text.toString().toInt() + 1, 18)
                tvTextSize.text = autoTextSize.toString()
                AutoReadManager.setTextSize(autoTextSize)
                mPageLoader?.repaginate()
            }
            com.lanlatra.novel.modules_reader.R.id.tv_exit_auto_switch_page -> {
                // Auto page switching is turned off before the host is told to stop.
                AutoReadManager.setAutoSwitchPage(false)
                otherListener?.invoke("stop")
            }
        }
    }
}
