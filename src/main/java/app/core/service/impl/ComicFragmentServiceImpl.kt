/*
 * Builds the comic store's pages. List and tag pages share BookByOrderListFragment, configured
 * through its arguments bundle. Classify and rank pages come from their fragments' own factories.
 */
package app.core.service.impl

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.service.api.ComicFragmentService
import com.lanlatra.novel.modules.bookstore.ui.fragment.BookByOrderListFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicRankFragment
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicStoreClassifyFragment

/**
 * Registered in Services by DefaultPlugin. Its results are never null, although the interface
 * allows null.
 */
class ComicFragmentServiceImpl : ComicFragmentService {

    /**
     * The channel's (type's) newest books, or with isNewNovel false those of its index-th column.
     */
    override fun createListFragment(index: Int, isNewNovel: Boolean, type: Int): Fragment =
        BookByOrderListFragment().apply {
            // The channel type travels under the gender key. A tag page reuses this with its tag
            // id as index and is_new_novel false.
            arguments = bundleOf("is_new_novel" to isNewNovel, "index" to index, "gender" to type)
        }

    /**
     * The books of the channel's column with the tag's id.
     */
    override fun createTagFragment(type: Int, tagId: Int): Fragment = createListFragment(tagId, false, type)

    /**
     * The classify page of the channel (type): its categories, rankings, heat tags and areas.
     */
    override fun createClassifyFragment(type: Int): Fragment = ComicStoreClassifyFragment.createFragment(type, -1)

    /**
     * The ranking, beside the categories (source 3) or alone (1); it reads its channel from the
     * reading preference.
     */
    override fun createRankFragment(type: Int, source: Int): Fragment = ComicRankFragment.createFragment()
}
