/*
 * Reader settings card for extra options: a five-column list of lock-screen times and two
 * switches, one for volume-key page turning and one for one-hand mode. The lock-screen times are
 * read from a raw JSON resource, and the choice stored in ReadSettingManager marks the selected
 * row; picking a row saves its value. Each switch starts from the stored setting and saves on
 * every change. Tapping the frame around a switch flips that switch.
 */
package com.lanlatra.novel.modules.reader.widget

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.SwitchButton
import com.lanlatra.novel.modules.reader.bean.LockScreenTime
import com.lanlatra.novel.modules_reader.R
import common.app.base.util.DimenUtils
import lib.common.base.utils.RawJsonUtils
import lib.common.module.reader.core.page.setting.ReadSettingManager

/**
 * @Description 更多
 */
class ReaderSettingMoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Inflation comes first because the view properties below look up children of this layout in
     * their initializers, which run in declaration order.
     */
    init {
        LayoutInflater.from(context)
            .inflate(com.lanlatra.novel.modules_reader.R.layout.layout_reader_buttom_menu_setting_more, this, true)
    }

    val rvLockScreenTimes: BaseRecyclerView = findViewById(com.lanlatra.novel.modules_reader.R.id.rv_lock_screen_times)
    val flOneHandMode: FrameLayout = findViewById(com.lanlatra.novel.modules_reader.R.id.fl_one_hand_mode)
    val flVolumeChangePage: FrameLayout = findViewById(com.lanlatra.novel.modules_reader.R.id.fl_volume_change_page)
    val sbOneHandMode: SwitchButton = findViewById(com.lanlatra.novel.modules_reader.R.id.sb_one_hand_mode)
    val sbVolumeChangePage: SwitchButton = findViewById(com.lanlatra.novel.modules_reader.R.id.sb_volume_change_page)

    var dialog: Dialog? = null


    private val lockScreenTimeAdapter = object : SpanRecyclerViewAdapter<LockScreenTime>(
        5,
        DimenUtils.dp2px(this@ReaderSettingMoreLayout, 18f)
    ) {
        override fun onPositionSelected(position: Int) {
            // Stores the value of the picked item, not its position.
            ReadSettingManager.getInstance().setLockScreenTime(getItem(position).value)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_reader_page_mode2
        }

        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.setText(R.id.tv_page_mode, getItem(position).name)
            holder.setSelected(R.id.tv_page_mode, position == selectedPosition)
            holder.setTag(R.id.tv_page_mode, position)
            holder.setOnClickListener(R.id.tv_page_mode, selectClickListener)
        }
    }

    init {
        loadLockScreenTimes()
        sbVolumeChangePage.isChecked = ReadSettingManager.getInstance().isVolumeChangePage
        sbOneHandMode.isChecked = ReadSettingManager.getInstance().isOneHandMode
        flOneHandMode.setOnClickListener(this)
        flVolumeChangePage.setOnClickListener(this)
        sbVolumeChangePage.setOnCheckedChangeListener(this)
        sbOneHandMode.setOnCheckedChangeListener(this)
    }

    fun loadLockScreenTimes() {
        // Settings are reloaded before reading, so the selected row matches what is stored now.
        ReadSettingManager.getInstance().reload()
        val type = LockScreenTimeListType().type
        val list: List<LockScreenTime> =
            RawJsonUtils.readJson(context, com.lanlatra.novel.modules_reader.R.raw.reading_lock_screen_times, type)
        lockScreenTimeAdapter.setData(list)
        // The stored choice is the selected one, so each other choice can be picked again.
        lockScreenTimeAdapter.selectedPosition = list.indexOfFirst { it.value == ReadSettingManager.getInstance().lockScreenTime }
        // The adapter is attached after its data and selection are set; when no item's value
        // matches the stored time, indexOfFirst gives -1 and no row shows as selected.
        rvLockScreenTimes.adapter = lockScreenTimeAdapter
    }

    /**
     * Keeps the generic List<LockScreenTime> type at runtime so Gson can parse the JSON into that
     * list.
     */
    private class LockScreenTimeListType : TypeToken<List<LockScreenTime>>()

    /**
     * Both switches share this listener, and the button id decides which setting is written; the
     * one-hand call also passes a fixed 3.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            com.lanlatra.novel.modules_reader.R.id.sb_volume_change_page -> ReadSettingManager.getInstance().setVolumeChangePage(
                isChecked
            )
            com.lanlatra.novel.modules_reader.R.id.sb_one_hand_mode -> ReadSettingManager.getInstance().setOneHandMode(
                isChecked,
                3
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the switch is flipped here; saving happens in onCheckedChanged if the switch
            // reports the change.
            com.lanlatra.novel.modules_reader.R.id.fl_one_hand_mode -> sbOneHandMode.isChecked = !sbOneHandMode.isChecked
            com.lanlatra.novel.modules_reader.R.id.fl_volume_change_page -> sbVolumeChangePage.isChecked =
                !sbVolumeChangePage.isChecked
        }
    }
}
