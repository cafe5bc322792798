package com.lanlatra.novel.modules.bookstore.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.novel.module.bookstore.detail.dialog.publish.PublishClickHolder
import com.google.android.material.appbar.AppBarLayout
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.util.lazyInit
import app.skin.SkinManager
import com.lanlatra.novel.modules.bookstore.widget.BookDetailTopMarkBgView
import com.lanlatra.novel.modules.bookstore.widget.BookIntroView
import com.lanlatra.novel.modules.bookstore.widget.BookTagWidget
import com.lanlatra.novel.modules_bookstore.R
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.Presenters
import lib.app.novel.modules.bookstore.mvp.BookDetailPresenter
import lib.app.novel.modules.bookstore.mvp.BookDetailPresenterImpl
import lib.views.binding.fragment.bindView

/**
 * "/bookstore/book_detail": a book's detail (the screen logic is BookDetailActivityView). Extras:
 * "book_id"; "jump_to_reader" with "book_chapter_id" to go straight on to the reader;
 * "from_reader" when the reader opened it; "source".
 */
@PresenterBinding(BookDetailPresenterImpl::class)
class BookDetailActivity : BaseActivity(R.layout.activity_book_detail) {

    val mContentLayout: View by bindView(R.id.cl_content)
    val mAppBarLayout: AppBarLayout by bindView(R.id.app_bar)
    val mHeaderLayout: View by bindView(R.id.fl_header)
    val mTitleBar: View by bindView(R.id.toolbar)
    val mIbBack: View by bindView(R.id.ib_back)
    val mIbShare: View by bindView(R.id.ib_share)
    val mTvTitle: TextView by bindView(R.id.tv_title)
    val mIvCover: ImageView by bindView(R.id.iv_cover)
    val mIvCoverBg: View by bindView(R.id.iv_cover_bg)
    val mIvCover2: ImageView by bindView(R.id.iv_cover2)
    val mTvBookName: TextView by bindView(R.id.tv_book_name)
    val mTvAuthor: TextView by bindView(R.id.tv_book_author)
    val mTvScore: TextView by bindView(R.id.tv_book_score)
    val mIntroView: BookIntroView by bindView(R.id.tv_intro)
    val mTagWidget: BookTagWidget by bindView(R.id.tag_widget_header)
    val mTvChapterCount: TextView by bindView(R.id.tv_chapter_count)
    val mTvWordCount: TextView by bindView(R.id.tv_word_count)
    val mTvUpdateTime: TextView by bindView(R.id.tv_header_update_time)
    val mTvReadCount: TextView by bindView(R.id.tv_read_count)
    val mRvCatelog: RecyclerView by bindView(R.id.rv_catelog)
    val mViewPager: ViewPager by bindView(R.id.viewpager)
    val mLlAddBookshelf: View by bindView(R.id.ll_add_bookshelf)
    val mTvAddBookshelf: TextView by bindView(R.id.tv_add_bookshelf)
    val mTvDownload: TextView by bindView(R.id.tv_download)
    val mTvStartReader: View by bindView(R.id.tv_start_reader)

    val mPagerAdapter by lazyInit { BookDetailPagerAdapter(supportFragmentManager, bookId) }

    var bookId: Long = -1
    val isJumpToReader: Boolean get() = intent.getBooleanExtra("jump_to_reader", false)
    val chapterId: Int get() = intent.getIntExtra("book_chapter_id", 0)
    val isFromReader: Boolean get() = intent.getBooleanExtra("from_reader", false)
    val fromSource: String? get() = intent.getStringExtra("source")

    val presenter: BookDetailPresenter get() = Presenters.get(this)

    val screen by lazyInit { BookDetailActivityView(this) }

    override fun getPresenterView(): Any = screen

    override fun initView() {
        bookId = intent.getLongExtra("book_id", -1)
        SkinManager.getInstance().addObserver(findViewById<BookDetailTopMarkBgView>(R.id.v_top_mark))
        screen.initView()
        screen.reload()
    }

    fun setClickListener(id: Int, listener: View.OnClickListener) = setViewClickListener(id, listener)

    fun refresh() {
        screen.reload()
        screen.onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        screen.removeListeners()
        // The last detail screen leaves no publish click holding its destroyed page.
        if (PublishClickHolder.onPublishClick === publishClick) PublishClickHolder.onPublishClick = null
    }

    /**
     * The publish click its detail page set, kept while another detail screen sets its own.
     */
    private var publishClick: ((View) -> Unit)? = null

    override fun onPause() {
        super.onPause()
        publishClick = PublishClickHolder.onPublishClick
    }

    override fun onResume() {
        super.onResume()
        publishClick?.let { PublishClickHolder.onPublishClick = it }
    }
}
