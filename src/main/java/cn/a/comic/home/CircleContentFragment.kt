package cn.a.comic.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R

/**
 * 漫画圈的一页
 */
class CircleContentFragment : BasePager2Fragment(R.layout.fragment_circle_content) {

    companion object {
        fun newInstance(position: Int): Fragment =
            CircleContentFragment().apply { arguments = bundleOf("position" to position) }
    }
}
