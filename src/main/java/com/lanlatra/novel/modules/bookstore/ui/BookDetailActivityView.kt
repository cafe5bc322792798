/*
 * Runs the book detail screen for its activity. initView wires clicks, the status bar style and
 * the catalog list. showNovelDetail fills the header, intro, tags, counts and catalog from each
 * NovelDetail the presenter delivers, then calls setupDownloadButton, which only acts once. That
 * call enables reading, sharing, shelf and download controls and registers shelf and download
 * listeners, which are kept so removeListeners can detach them. Every tap goes through onClick.
 * Downloading may first pass through a reward-video dialog, whose close callback decides whether
 * the presenter's downloadBook runs. mDetail is assigned only in showNovelDetail, so handlers that
 * read it depend on that call having happened first.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.basic.ui.ViewAssistant
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.util.registerLifecycle
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailCatelogRvAdapter2
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.simple_skin_lib.R as SkinR

import app.novel.ad.AdError
import app.novel.ad.AdFactory
import app.novel.ad.listener.RewardVideoListener
import app.novel.basic.dialog.CommonDialog
import app.novel.basic.glide.GlideApp
import app.novel.basic.glide.model.CoverImageModel
import app.novel.basic.network.NetworkUtils
import app.novel.basic.service.Services
import app.novel.basic.transform.CoverBackgroundHelper
import app.novel.basic.util.ContextCompat
import app.novel.basic.util.CountFormatter
import app.novel.basic.util.DateFormatUtils
import app.novel.basic.util.ImageLoadHelper
import app.novel.basic.util.NightModeUtils
import app.novel.basic.util.NumberUtils
import app.novel.basic.util.ResourceUtils
import app.novel.basic.util.SystemUiUtils
import lib.app.basic.util.ToastUtils
import app.util.getApp
import app.util.getStatusBarHeight
import app.novel.bookshelf.BookshelfManager
import app.novel.module.bookstore.detail.contract.IBookDetailView
import app.bookstore.catalog.BookDetailCatalogDialog
import app.novel.module.bookstore.detail.dialog.publish.PublishClickHolder
import app.novel.service.api.BookDownloadService
import app.novel.service.api.ShareService
import app.novel.skin.AppBarTintHelper


class BookDetailActivityView(activity: BookDetailActivity) :
    ViewAssistant<BookDetailActivity>(activity), View.OnClickListener, IBookDetailView {

    /**
     * Every use goes through a null check, so if no download service is registered, the download
     * label and the download calls do nothing.
     */
    private val downloadManager: BookDownloadService? by lazyInit {
        Services.getService(BookDownloadService::class.java)
    }

    private val shareManager: ShareService? by lazy {
        Services.getService(ShareService::class.java)
    }

    /**
     * Stays true until the first showNovelDetail finishes. It limits cover loading and the name,
     * author and score texts to the first load, so reloads such as those after login don't repeat
     * them. It is also passed on to the detail fragment.
     */
    private var firstLoad = true

    /**
     * Holds the latest detail given to showNovelDetail; click handlers and the catalog adapter
     * read the book, its chapters and its collBook from it.
     */
    private lateinit var mDetail: NovelDetail

    /**
     * Counts reward-ad closes that came without a reward verification; it is reset to 0 whenever a
     * close leads on to starting the download.
     */
    private var rewardRetryCount = 0

    /**
     * showNovelDetail calls setupDownloadButton on every load; this flag makes only the first call
     * do the setup.
     */
    private var downloadSetupPending = true

    private var collBookListener: ((List<CollBookBean>) -> Unit)? = null

    private var downloadCallback: BookDownloadService.DownloadListener? = null

    /**
     * Makes its span draw with the default bold typeface; formatCount uses it to bold the read
     * count.
     */
    private class BoldSpan : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Tapping a catalog row opens the reader at that row's position, with the book id and collBook
     * taken from mDetail.
     */
    private val catelogAdapter: BookDetailCatelogRvAdapter2 by lazyInit {
        BookDetailCatelogRvAdapter2 { position, _ ->
            mDetail.let {
                ARouter.getInstance().build("/reader/detail")
                    .withLong("book_id", it.id)
                    .withParcelable("coll_book", it.collBook)
                    .withInt("book_chapter_pos", position)
                    .navigation(context)
            }
        }
    }

    fun formatCount(count: Int): CharSequence {
        // Counts above 10000 are shown in units of ten thousand (万) with one decimal, so 25600 is
        // formatted from 2.56f as 2.6万. Exactly 10000 stays as "10000". The whole text is then made bold.
        val s: SpannableString = if (count > 10000) {
            SpannableString(NumberUtils.format(count / 10000.0f, 1) + "万")
        } else {
            SpannableString(count.toString())
        }
        s.setSpan(
            BoldSpan(),
            0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder()
            .append(s)
    }

    /**
     * Attaches the activity's pager adapter so the detail and comment fragments that
     * showNovelDetail feeds are shown.
     */
    fun bindPagerAdapter() {
        val activity = host
        activity.mViewPager.adapter = activity.mPagerAdapter
    }

    /**
     * Runs its body once. The start-reader button was disabled in initView and becomes usable
     * here, after the first detail has arrived.
     */
    fun setupDownloadButton() {
        if (!downloadSetupPending) return
        downloadSetupPending = false
        val activity = host
        activity.mIbShare.setOnClickListener(this)
        activity.mTvStartReader.isEnabled = true
        activity.mTvStartReader.setOnClickListener(this)
        // The block runs with BookshelfManager.instance as its receiver, so isInBookshelf,
        // addBookshelfChangeListener and the other unqualified calls go to that manager. The shelf
        // state is shown before the shelf button gets its click listener.
        Services.execute(BookshelfManager.instance) {
            updateShelfState(isInBookshelf(activity.bookId.toString()))
            activity.mLlAddBookshelf.setOnClickListener(this@BookDetailActivityView)
            val listener = { _: List<CollBookBean> ->
                updateShelfState(isInBookshelf(activity.bookId.toString()))
            }
            // Kept so that removeListeners can remove the same listener instance later.
            collBookListener = listener
            addBookshelfChangeListener(listener, false)
        }
        // The callback is stored so that removeListeners can unregister it. Calling
        // updateDownloadText here shows the current state without waiting for the first download
        // event.
        if (downloadCallback == null) {
            DownloadCallback().apply {
                downloadCallback = this
                downloadManager?.addDownloadListener(this)
                updateDownloadText(downloadManager?.currentDownload, true)
                activity.mTvDownload.isEnabled = true
            }
        }
        // The click listener is set on every setup run, even when a download callback already
        // exists.
        activity.mTvDownload.setOnClickListener(this)
    }

    /**
     * Each event simply redraws the download label. onChanged carries no book, so it asks the
     * service for its current download instead.
     */
    private inner class DownloadCallback : BookDownloadService.DownloadListener {
        override fun onProgress(
            downloadBook: BookDownload,
            currentChapter: BookChapterBean,
            index: Int,
            progress: Int,
            completed: Boolean
        ) {
            updateDownloadText(downloadBook, false)
        }

        override fun onComplete(downloadBook: BookDownload) {
            updateDownloadText(downloadBook, false)
        }

        override fun onChanged() = updateDownloadText(downloadManager?.currentDownload, false)
    }

    /**
     * 更新下载文字提示显示
     */
    fun updateDownloadText(download: BookDownload?, initial: Boolean = false) {
        // There are three cases. If the event is for this book, the label shows progress counted
        // from 1: current 4 with end 10 reads "5/10", and once current reaches end it reads the
        // cached label. If the service still holds this book as downloading, the label says so.
        // Both cases disable the button.
        val manager = downloadManager ?: return
        val currentBookId = host.bookId.toString()
        val activity = host
        if (download != null && currentBookId == download.bookId) {
            if (download.current >= download.end) {
                activity.mTvDownload.text = ResourceUtils.getString(activity, R.string.free_download2)
            } else {
                activity.mTvDownload.text = "${download.current + 1}/${download.end}"
            }
            activity.mTvDownload.isEnabled = false
        } else if (manager.getDownloading(currentBookId) != null) {
            activity.mTvDownload.text = ResourceUtils.getString(activity, R.string.book_downloading2)
            activity.mTvDownload.isEnabled = false
        } else {
            // No download of this book runs or waits: it can be downloaded, unless it is cached.
            activity.mTvDownload.isEnabled =
                activity.mTvDownload.text != ResourceUtils.getString(activity, R.string.free_download2)
        }
    }

    /**
     * Undoes what setupDownloadButton registered. If setup never ran, both stored listeners are
     * still null and nothing is removed.
     */
    fun removeListeners() {
        Services.execute(BookshelfManager.instance) {
            collBookListener?.let {
                removeBookshelfChangeListener(it)
            }
        }
        downloadCallback?.let {
            downloadManager?.removeDownloadListener(it)
        }
    }

    override fun initView() {
        // In jump-to-reader mode no detail UI is built, because showNovelDetail will finish this
        // activity and open the reader.
        if (host.isJumpToReader) return
        val activity = host
        // Adds the status bar height to the content layout's top padding and to the top margins of
        // the title bar and header, moving them down below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val root = activity.mContentLayout
            ViewUtils.setTopPadding(root, root.paddingTop + host.getStatusBarHeight())
            ViewUtils.setMarginTop(activity.mTitleBar, host.getStatusBarHeight())
            ViewUtils.setMarginTop(activity.mHeaderLayout, host.getStatusBarHeight())
        }

        bindPagerAdapter()
        activity.mIbBack.setOnClickListener(this)
        activity.setClickListener(R.id.id_activity_publish, this)
        activity.setClickListener(R.id.ll_look_catelog, this)

        // Stays disabled until setupDownloadButton enables it after the first detail arrives.
        activity.mTvStartReader.isEnabled = false

        AppBarTintHelper.bindTint(
            activity.mAppBarLayout,
            ResourceUtils.getColor(activity, R.color.colorDefaultText),
            ResourceUtils.getColor(activity, R.color.colorDefaultText),
            activity.mTvTitle, activity.mIbBack, activity.mIbShare
        )

        // These are captured by the offset listener: toolbarBottom is measured on the first offset
        // event, and statusBarVisibility keeps the flags that were in place before the first
        // switch.
        var toolbarBottom: Int? = null
        var statusBarVisibility: Int? = null
        if (NightModeUtils.isNightMode(ContextCompat.getActivityByContext(activity))) {
            SystemUiUtils.applyNightStatusBar(host)
        } else {
            SystemUiUtils.applyDayStatusBar(host)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Switches the status bar style once the app bar is collapsed past half of its range
            activity.mAppBarLayout.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    if (toolbarBottom == null) {
                        val toolbar = AppBarTintHelper.findToolbar(appBarLayout)
                        toolbarBottom = if (toolbar == null) {
                            0
                        } else {
                            ViewUtils.getViewRect(toolbar).bottom - ViewUtils.getViewRect(appBarLayout).top
                        }
                    }
                    // Compares the collapsed distance with the range above the toolbar bottom. For
                    // example, with a height of 600, toolbarBottom 150 and an offset of -300, the
                    // ratio is 300/450 = 0.67, so the style is applied. Once the ratio drops back
                    // to 0.5 or less, the saved flags are restored.
                    if (-verticalOffset.toFloat() / (appBarLayout.height - toolbarBottom!!) > 0.5) {
                        if (statusBarVisibility == null) {
                            statusBarVisibility = host.window.decorView.systemUiVisibility
                        }
                        if (NightModeUtils.isNightMode(ContextCompat.getActivityByContext(activity))) {
                            SystemUiUtils.applyNightStatusBar(host)
                        } else {
                            SystemUiUtils.applyDayStatusBar(host)
                        }
                    } else {
                        statusBarVisibility?.let {
                            host.window.decorView.systemUiVisibility = it
                        }
                    }
                })
        }

        // This registration lets onLoginStatusChange receive the login and logout events.
        RxBus.get().registerLifecycle(this)

        activity.mRvCatelog.adapter = catelogAdapter
    }

    override fun showNovelDetail(novelDetail: NovelDetail) {
        val activity = host

        // bookId is set before anything else, so the reader jump and the later click handlers use
        // the id from the delivered detail.
        activity.bookId = novelDetail.id
        // In jump mode this screen closes itself and opens the reader at the chapter id the
        // activity holds.
        if (activity.isJumpToReader) {
            activity.hideLoading()
            activity.finish()
            ARouter.getInstance().build("/reader/detail")
                .withString("book_id", novelDetail.id.toString())
                .withParcelable("coll_book", novelDetail.collBook)
                .withInt("book_chapter_id", host.chapterId)
                .navigation(activity.context)
            return
        }

        activity.mPagerAdapter.detailFragment.setDetail(novelDetail, firstLoad)
        activity.mPagerAdapter.commentFragment.bindNovelDetail(novelDetail)
        if (firstLoad) {
            firstLoad = false

            // Both cover views load the same cover model. Only the first helper has a background
            // view, so only mIvCoverBg gets the derived background.
            val url = novelDetail.cover
            val pic = CoverImageModel()
            pic.url = ImageLoadHelper.fixUrl(url)
            val request = GlideApp.with(activity.mIvCover).load(pic)
            val coverListener: CoverBackgroundHelper<Drawable> = CoverBackgroundHelper.create(pic.url)
            coverListener.setParams(3, 4, 1)
            coverListener.setBackgroundView(activity.mIvCoverBg)
            ImageLoadHelper.applyDefaults(request.listener(coverListener), activity.context)
                .into(activity.mIvCover)
            val request2 = GlideApp.with(activity.mIvCover2).load(pic)
            val coverListener2: CoverBackgroundHelper<Drawable> = CoverBackgroundHelper.create(pic.url)
            coverListener2.setParams(3, 4, 1)
            ImageLoadHelper.applyDefaults(request2.listener(coverListener2), activity.context)
                .into(activity.mIvCover2)

            activity.mTvBookName.text = novelDetail.name
            activity.mTvTitle.text = novelDetail.name
            activity.mTvAuthor.text = novelDetail.author
            activity.mTvScore.text = "${novelDetail.score}分"
        }

        activity.mIntroView.intro = novelDetail.intro
        activity.mIntroView.mainRole = ""

        // Assigned only after the fragments and header are filled; the lines above read
        // novelDetail directly.
        mDetail = novelDetail
        activity.mTagWidget.setTags(mDetail.tags)
        activity.mTvChapterCount.text = mDetail.chapterCount.toString()
        activity.mTvWordCount.text = CountFormatter.format(mDetail.wordCount)
        // The catalog is only replaced by a non-empty list, so a null or empty list keeps the rows
        // already shown.
        mDetail.chapters?.let {
            if (it.isNotEmpty()) {
                catelogAdapter.setData(it)
            }
        }
        activity.mTvUpdateTime.text =
            activity.resources.getString(
                R.string.n_update, DateFormatUtils.format(mDetail.updateTime * 1000L)
            )
        // The view's tag holds the shown read count. It is written only while the tag is missing,
        // not an Int, or 0 or less, so the first positive count stays for later reloads.
        if ((activity.mTvReadCount.tag as? Int ?: 0) <= 0) {
            activity.mTvReadCount.tag = novelDetail.readCount
            activity.mTvReadCount.text = formatCount(novelDetail.readCount)
        }

        // With neither an update time nor any chapters, the line is hidden. Otherwise it is shown
        // only when showtime is set, fading in if it was hidden. If neither case applies, its
        // visibility is left as it was.
        if (novelDetail.updateTime == 0L && novelDetail.chapterCount == 0) {
            activity.mTvUpdateTime.visibility = View.GONE
        } else if (novelDetail.showtime) {
            val firstVisible = activity.mTvUpdateTime.visibility == View.GONE
            activity.mTvUpdateTime.visibility = View.VISIBLE
            activity.mTvUpdateTime.text =
                activity.resources.getString(
                    R.string.n_update, DateFormatUtils.format(novelDetail.updateTime * 1000L)
                )
            if (firstVisible) {
                activity.mTvUpdateTime.alpha = 0f
                activity.mTvUpdateTime.animate().alpha(1f).start()
            }
        }

        setupDownloadButton()

        // Posts the detail on RxBus for any subscribers that listen for NovelDetail.
        RxBus.get().post(novelDetail)
    }

    override fun onCollBookLoaded(collBookBean: CollBookBean) {
        // Downloading starts from the chapter saved in the book's read record, or from chapter 0
        // when there is no record.
        val chapterPos = BookshelfManager.instance.getReadRecord(collBookBean.id)?.chapterPos ?: 0

        downloadManager?.startDownload(
            true,
            ContextCompat.getActivityByContext(this, Activity::class.java),
            collBookBean,
            chapterPos
        ) {
            // The shelf button's selected state shows whether the book is already on the shelf, so
            // the trailing block adds it only when it isn't.
            if (!host.mTvAddBookshelf.isSelected) {
                // 收藏
                BookshelfManager.instance.addToBookshelf(context, mDetail.collBook)
            }
        }
    }

    override fun onRefresh() {
        host.mPagerAdapter.commentFragment.onRefresh()
    }

    /**
     * Only the jump-to-reader flow reacts here: it shows a toast and closes, since no detail
     * screen was built.
     */
    override fun onLoadError(e: Throwable, result: Any?) {
        if (host.isJumpToReader) {
            ToastUtils.showTextRes(context, R.string.get_chapter_info_error)
            host.finish()
        }
    }

    override fun reload() {
        val activity = host
        // In jump mode the loading indicator is shown again, because showNovelDetail will hide it
        // before opening the reader.
        activity.presenter.loadBookDetail(activity.bookId, null, activity.fromSource, true)
        if (activity.isJumpToReader) {
            activity.showLoading()
        }
    }

    /**
     * The posted string is ignored; any login or logout event reloads the detail.
     */
    @Subscribe(tags = [Tag("login"), Tag("logout")])
    fun onLoginStatusChange(str: String) = reload()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_back -> {
                host.onBackPressed()
            }
            R.id.tv_start_reader -> {
                // When opened from the reader, going back returns to that reader instead of
                // opening a new one.
                if (host.isFromReader) {
                    host.onBackPressed()
                } else {
                    if (mDetail.chapters.isNullOrEmpty()) {
                        ToastUtils.showText(this@BookDetailActivityView, "请等待章节加载完成")
                    } else {
                        ARouter.getInstance().build("/reader/detail")
                            .withLong("book_id", host.bookId)
                            .withParcelable("coll_book", mDetail.collBook)
                            .navigation(host)
                    }
                }
            }
            R.id.ib_share -> {
                Services.callService(ShareService::class.java, {
                    it.share(host, mDetail.collBook)
                })
            }
            // The button's selected state comes from updateShelfState, so it tells whether this
            // tap removes the book or adds it.
            R.id.ll_add_bookshelf -> {
                if (mDetail.chapters.isNullOrEmpty()) {
                    ToastUtils.showText(this@BookDetailActivityView, "请等待章节加载完成")
                    return
                }
                Services.execute(BookshelfManager.instance) {
                    if (v.isSelected) {// 移除
                        removeFromBookshelf(host.bookId.toString())
                        ToastUtils.showText(this@BookDetailActivityView, "移除成功")
                    } else {
                        addToBookshelf(context, mDetail.collBook)
                    }
                }
            }
            R.id.tv_download -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showTextRes(context, R.string.download_network_error_default_error_msg)
                    return
                }
                // When the app config turns on download ads, a confirm dialog comes first, and
                // only its positive button leads on to the reward video.
                if (AppConfig.getAppConfig().isDownloadAdEnabled) {
                    val dialog = CommonDialog(
                        context, if (NightModeUtils.isNightMode(getApp())) SkinR.style.AppTheme_Dialog_Night
                        else SkinR.style.AppTheme_Dialog
                    )
                    with(dialog) {
                        setHeaderText(ResourceUtils.getString(this@BookDetailActivityView, R.string.tips))
                        setPositiveText(ResourceUtils.getString(this@BookDetailActivityView, R.string.ok))
                        setNegativeText(ResourceUtils.getString(this@BookDetailActivityView, R.string.no))
                        setOnPositiveClickListener(View.OnClickListener {
                            dismiss()
                            onDownloadRewardClick()
                        })
                        setOnNegativeClickListener(View.OnClickListener {
                            dismiss()
                        })
                        setTitle("缓存漫画需要观看视频,是否观看")
                        show()
                    }
                } else {
                    startDownloadFlow()
                }
            }
            R.id.id_activity_publish -> {
                PublishClickHolder.getPublishClickListener()?.invoke(v)
            }
            R.id.ll_look_catelog -> {
                // The catalog is tappable from initView, before the detail has loaded.
                if (!::mDetail.isInitialized || mDetail.chapters.isNullOrEmpty()) {
                    ToastUtils.showText(this@BookDetailActivityView, "请等待章节加载完成")
                } else {
                    BookDetailCatalogDialog(context, mDetail).show()
                }
            }
        }
    }

    /**
     * Keeps the text and layout selected states and the label in step; onClick reads the layout's
     * selected state to choose between adding and removing.
     */
    private fun updateShelfState(shelfState: Boolean) = with(host) {
        mTvAddBookshelf.isSelected = shelfState
        mLlAddBookshelf.isSelected = shelfState
        mTvAddBookshelf.text =
            ResourceUtils.getString(this, if (shelfState) R.string.remove_bookshelf else R.string.add_bookshelf)
    }

    /**
     * Passes the event type and optional value to the share service; nothing is reported when that
     * service is absent.
     */
    fun reportAdEvent(type: String, eventValue: String?) {
        shareManager?.reportEvent(2, type, eventValue)
    }

    /**
     * Hands the download over to the presenter.
     */
    private fun startDownloadFlow() = host.presenter.downloadBook()

    private fun onDownloadRewardClick() {
        // Set only by onRewardVerify during this ad load; onAdClose reads it to decide whether the
        // reward was earned.
        var canDownload = false

        reportAdEvent("adClick", null)

        showLoading()

        AdFactory.create(AppConfig.getAppConfig().adPlatform).rewardVideo()
            .load(context, "download_reward_video", object : RewardVideoListener {
                override fun onError(error: AdError) {
                    ToastUtils.showText(context, "获取广告失败")
                    reportAdEvent("adFailure", "${error.code}${error.message}")
                    this@BookDetailActivityView.hideLoading()
                }

                override fun onAdLoaded() {
                    this@BookDetailActivityView.hideLoading()
                }

                override fun onAdClose() {
                    // Unverified closes are counted. The first and second only show a hint and
                    // raise the count to 1 and then 2. On the third, 2 < 2 fails, so the count
                    // resets and the download starts, just as it does right after a verified
                    // close.
                    if (canDownload.not() && rewardRetryCount < 2) {
                        rewardRetryCount++
                        ToastUtils.showTextRes(context, R.string.reward_verify_ad_fail_hint)
                    } else {
                        rewardRetryCount = 0
                        // The activity may have been destroyed while the video played; the
                        // download is not started in that case.
                        if (!host.isDestroyed) {
                            startDownloadFlow()
                        }
                    }
                    reportAdEvent("adPlayFinish", null)
                }

                override fun onVideoComplete() {
                    this@BookDetailActivityView.hideLoading()
                }

                override fun onRewardVerify() {
                    canDownload = true
                }
            })
    }
}
