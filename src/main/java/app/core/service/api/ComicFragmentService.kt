/*
 * Contract for building the comic store's pages. DefaultPlugin registers its implementation in
 * Services.
 */
package app.core.service.api

import androidx.fragment.app.Fragment

/**
 * Creates the pages of the comic store.
 */
interface ComicFragmentService {
    /**
     * The nullable return lets an implementation decline to make a page; ComicFragmentServiceImpl
     * never does.
     */
    fun createListFragment(index: Int, isNewNovel: Boolean, type: Int): Fragment?
    fun createTagFragment(type: Int, tagId: Int): Fragment?
    fun createClassifyFragment(type: Int): Fragment?
    fun createRankFragment(type: Int, source: Int): Fragment?
}
