package com.lanlatra.novel.modules.bookstore.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatra.basic.adapter.BaseDynamicFragmentPagerAdapter
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookCommentPageFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookDetailFragment

/**
 * The book detail's pages: the detail and the comments.
 */
class BookDetailPagerAdapter(fm: FragmentManager, bookId: Long) : BaseDynamicFragmentPagerAdapter(fm) {

    val detailFragment = BookDetailFragment().apply { arguments = bundleOf("book_id" to bookId) }
    val commentFragment = BookCommentPageFragment()

    override fun createFragment(position: Int): Fragment = if (position == 0) detailFragment else commentFragment

    override fun getFragmentCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "详情" else "评论"
}
