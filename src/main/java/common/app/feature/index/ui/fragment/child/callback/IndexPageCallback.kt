/*
 * Host-to-page callbacks for the main screen: a scroll offset, and child fragments handed back by
 * tag.
 */
package common.app.feature.index.ui.fragment.child.callback

import com.lanlatra.novel.modules.index.ui.fragment.IndexBookStoreChildFragment

/**
 * What a page of the main screen is told by its host.
 */
interface IndexPageCallback {
    fun onOffsetChanged(offset: Float)
    fun onChildFragmentResult(tag: String, fragment: IndexBookStoreChildFragment)
}
