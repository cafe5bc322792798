/*
 * Shows the fragment_index_popularize layout as a pager page, with no behaviour of its own.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R

class IndexPopularizeFragment : BasePager2Fragment(R.layout.fragment_index_popularize)
