/*
 * Lets the user write a comic-circle post: optionally pick a comic for its cover, enter text,
 * choose one topic tag, then publish through the bound CirclePresenter. Topic tags come from a
 * list cached in MMKV under "comic_circle_topic", and CirclePublishTagAdapter keeps the current
 * selection. Every text change and every tag tap re-runs updatePublishState, so the publish button
 * is enabled only while there is non-blank content and a chosen tag. Picking a comic stores its id
 * in comicId, which is sent with the post. The callback passed to publish shows a dialog, and
 * confirming that dialog closes the screen.
 */
package cn.a.comic.home

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import cn.a.comic.api.circle.bean.CircleTopic

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.widget.LoadableButton
import com.lanlatra.basic.widget.NiceImageView
import com.lanlatra.basic.widget.PressedImageButton
import com.lanlatra.novel.modules_index.R
import com.tencent.mmkv.MMKV

import app.novel.basic.service.Services
import app.util.getStatusBarHeight
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.base.util.defaultCover
import common.app.base.util.getList
import lib.app.base.util.loadImage
import common.app.comic.service.ComicPickerService
import lib.views.binding.fragment.bindView

import module.comic.circle.core.dialog.CirclePublishDialog
import module.comic.circle.core.presenter.CirclePresenter
import module.comic.circle.core.presenter.CirclePresenterImpl

/**
 * 漫画圈发表记录
 */
@PresenterBinding(CirclePresenterImpl::class)
class CirclePublishActivity : BaseActivity(R.layout.activity_circle_publist), View.OnClickListener {

    private val toolbarLayout: FrameLayout by bindView(R.id.fl_toolbar)
    private val tagRecyclerView: RecyclerView by bindView(R.id.rv_circle_tag)
    private val addComicButton: PressedImageButton by bindView(R.id.ib_add_comic_book)
    private val coverImage: NiceImageView by bindView(R.id.iv_cover)
    private val publishButton: LoadableButton by bindView(R.id.tv_publish)
    private val contentEditText: EditText by bindView(R.id.et_content)

    private val circleApi: CirclePresenter by lazyPresenter(this)

    private val tagAdapter = CirclePublishTagAdapter()
    /**
     * Stays 0 until a comic is picked, and 0 is sent unchanged when no comic was chosen.
     */
    private var comicId: Int = 0

    override fun initView() {
        // Pushes the toolbar down by the status bar height so it sits below the status bar. For
        // example, a 16px margin with a 24px status bar becomes 40px.
        ViewUtils.setMarginTop(toolbarLayout, ViewUtils.getMarginTop(toolbarLayout) + getStatusBarHeight())
        setViewClickListener(R.id.pib_back, this)
        // Chip-style rows hold at most three tags each, and the list does not scroll on its own.
        tagRecyclerView.layoutManager = ChipsLayoutManager.newBuilder(context)
            .apply {
                setMaxViewsInRow(3)
                setScrollingEnabled(false)
            }
            .build()
        tagRecyclerView.adapter = tagAdapter

        // A missing cache entry gives an empty list. Then no tag can be selected, selectedTopic
        // stays null and the publish button stays disabled.
        val topics = MMKV.defaultMMKV().getList<CircleTopic>("comic_circle_topic")?.toList() ?: listOf()
        tagAdapter.setData(topics)
        addComicButton.setOnClickListener(this)
        publishButton.setOnClickListener(this)
        // Sets the initial button state before any typing or tapping, so the button starts
        // disabled.
        updatePublishState()
        contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                updatePublishState()
            }

        })
        // The tag id passed to this listener is ignored because updatePublishState reads the
        // selection back from the adapter.
        tagAdapter.setOnTagSelectedListener {
            updatePublishState()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pib_back -> finish()
            R.id.ib_add_comic_book -> {
                // If no picker service is registered, the safe call makes this tap do nothing.
                // From the pick result only the id and the cover URL are used, and the failure
                // callback is empty.
                Services.getService(ComicPickerService::class.java)?.pickComic(context, { id, _, _, _, coverUrl, _ ->
                    comicId = id.toInt()
                    coverImage.visibility = View.VISIBLE
                    coverImage.loadImage(coverUrl) {
                        defaultCover(context)
                    }
                }, {})
            }
            R.id.tv_publish -> {
                val content = contentEditText.text?.toString()?.trim() ?: ""
                // Falls back to -1 when no tag is selected. The button is disabled in that state,
                // so a tap normally finds a tag. The id is sent as a string.
                val selectTagId = tagAdapter.selectedTopic?.id ?: -1
                circleApi.publish(
                    comicId,
                    content,
                    selectTagId.toString()
                ) {
                    showExitDialog()
                }
            }
        }
    }

    /**
     * The lambda runs when the dialog asks to close and ends this activity.
     */
    private fun showExitDialog() = CirclePublishDialog(context) {
        finish()
    }.show()

    /**
     * 更新状态
     */
    private fun updatePublishState() {
        // The text is trimmed, so whitespace-only input counts as empty: "   " becomes "" and the
        // button stays disabled.
        val content = contentEditText.text?.toString()?.trim() ?: ""
        val selectTagId = tagAdapter.selectedTopic?.id ?: -1
        publishButton.isEnabled = content.isNotEmpty() && selectTagId != -1
    }

}
