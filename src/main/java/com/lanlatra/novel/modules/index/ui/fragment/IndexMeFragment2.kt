package com.lanlatra.novel.modules.index.ui.fragment

import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R

class IndexMeFragment2 : BasePager2Fragment(R.layout.fragment_index_me)
