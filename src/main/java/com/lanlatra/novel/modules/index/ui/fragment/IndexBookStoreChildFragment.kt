package com.lanlatra.novel.modules.index.ui.fragment

import androidx.fragment.app.Fragment

/**
 * A child page of the book store.
 */
class IndexBookStoreChildFragment : Fragment()
