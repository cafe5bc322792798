package com.lanlatra.novel.modules.index.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.service.api.ComicFragmentService
import app.novel.basic.service.Services
import app.util.replaceChildFragment
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R

/**
 * A page of the book store: the newest books of a channel (position 0 boys', 1 girls').
 */
class IndexBookStoreChildFragment : BasePager2Fragment(R.layout.activity_fragment_container) {

    override fun initView() {
        val position = arguments?.getInt("position") ?: 0
        Services.getService(ComicFragmentService::class.java)?.createListFragment(0, true, position + 1)
            ?.let { replaceChildFragment(R.id.fl_container, it) }
    }

    companion object {
        fun newInstance(position: Int): Fragment = IndexBookStoreChildFragment().apply { arguments = bundleOf("position" to position) }
    }
}
