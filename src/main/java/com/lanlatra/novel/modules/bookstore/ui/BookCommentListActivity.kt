package com.lanlatra.novel.modules.bookstore.ui

import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookCommentPageFragment
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail

/**
 * "/comment/list": all of a book's comments (extra "book_detail"), the detail's comment page on a
 * screen of its own. Its result is RESULT_OK once the reader changed a comment here.
 */
class BookCommentListActivity : BaseActivity(R.layout.activity_book_comment_list) {

    override fun initView() {
        bindBack(R.id.ib_back)
        val page = supportFragmentManager.findFragmentById(R.id.fl_container) as? BookCommentPageFragment
            ?: BookCommentPageFragment().also { supportFragmentManager.beginTransaction().add(R.id.fl_container, it).commitNow() }
        intent.getParcelableExtra<NovelDetail>("book_detail")?.let { page.bindNovelDetail(it) }
    }
}
