package app.core.service.impl

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.service.api.ComicFragmentService
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookByOrderListFragment

class ComicFragmentServiceImpl : ComicFragmentService {

    /**
     * The channel's (type's) newest books, or with isNewNovel false those of its index-th column.
     */
    override fun createListFragment(index: Int, isNewNovel: Boolean, type: Int): Fragment =
        BookByOrderListFragment().apply {
            arguments = bundleOf("is_new_novel" to isNewNovel, "index" to index, "gender" to type)
        }

    /**
     * The books of the channel's column with the tag's id.
     */
    override fun createTagFragment(type: Int, tagId: Int): Fragment = createListFragment(tagId, false, type)
}
