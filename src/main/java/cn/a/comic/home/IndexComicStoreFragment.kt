package cn.a.comic.home

import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules_index.R

/**
 * 漫画书城
 */
class IndexComicStoreFragment : BasePager2Fragment(R.layout.fragment_index_comic_store)
