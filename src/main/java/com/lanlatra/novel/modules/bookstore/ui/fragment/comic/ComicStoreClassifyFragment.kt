/*
 * Hosts the comic classify screen: it binds the category, ranking, tag and area views with their
 * status layouts, and hands the work to ComicStoreClassifyFragmentView. That object is returned as
 * the presenter view, so presenter callbacks reach it rather than the fragment. initView,
 * adjustStatusBar and onDestroy are forwarded to it, and gender and position travel in the
 * arguments.
 */
package com.lanlatra.novel.modules.bookstore.ui.fragment.comic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenter
import com.lanlatra.novel.modules.bookstore.mvp.NovelPresenterImpl
import com.lanlatra.novel.modules_bookstore.R
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.Presenters
import lib.views.binding.fragment.bindView

@PresenterBinding(NovelPresenterImpl::class)
class ComicStoreClassifyFragment : BaseFragment(R.layout.fragment_bookstore_classify2) {
    companion object {
        /**
         * Gender and position go into the arguments bundle and are read later, when fragmentView
         * is first built.
         */
        fun createFragment(gender: Int, position: Int): Fragment {
            return ComicStoreClassifyFragment().apply {
                arguments = Bundle().apply {
                    putInt("gender", gender)
                    putInt("position", position)
                }
            }
        }
    }

    val statusLayout by bindView<StatusLayout>(R.id.sl)
    val categoryView by bindView<RecyclerView>(R.id.rv_category)
    val rankingView by bindView<RecyclerView>(R.id.rv_ranking)
    val heatTagView by bindView<RecyclerView>(R.id.rv_heat_tag)
    val heatTagInnerView by bindView<RecyclerView>(R.id.rv_heat_tag_inner)
    val areaView by bindView<RecyclerView>(R.id.rv_area)
    val areaContentView by bindView<RecyclerView>(R.id.rv_area_content)
    val areaContentStatusLayout by lazyInit { StatusLayout.wrap(areaContentView) }
    val classifyContainer by bindView<ViewGroup>(R.id.fl_bookstore_classify_classify)
    val rankContainer by bindView<ViewGroup>(R.id.fl_bookstore_classify_rank)
    val tagContainer by bindView<ViewGroup>(R.id.fl_bookstore_classify_tag)
    val classifyContent by bindView<ViewGroup>(R.id.ll_bookstore_classify_content_classify)
    val rankContent by bindView<ViewGroup>(R.id.ll_bookstore_classify_content_rank)
    val tagContent by bindView<ViewGroup>(R.id.ll_bookstore_classify_content_tag)
    val areaContent by bindView<ViewGroup>(R.id.ll_bookstore_classify_content_area)
    val heatTagAllView by bindView<View>(R.id.iv_heat_tag_all)
    val rankingContentView by bindView<RecyclerView>(R.id.rv_ranking_content)
    val rankingContentStatusLayout by lazyInit { StatusLayout.wrap(rankingContentView) }
    /**
     * Declared before tagContentView but lazy, so the wrap happens only on first access, after
     * views are bound.
     */
    val tagContentStatusLayout by lazyInit { StatusLayout.wrap(tagContentView) }
    val tagContentView by bindView<RecyclerView>(R.id.rv_tag_content)

    /**
     * Defaults: with no arguments bundle, gender is 1 and position 0; with a bundle lacking
     * "position", position is -1.
     */
    val fragmentView: ComicStoreClassifyFragmentView by lazyInit {
        ComicStoreClassifyFragmentView(
            this, arguments?.getInt("gender", 1) ?: 1, arguments?.getInt("position", -1) ?: 0
        )
    }

    /**
     * Makes the presenter deliver its results to fragmentView instead of this fragment.
     */
    override fun getPresenterView(): Any {
        return fragmentView
    }

    override fun initView() {
        fragmentView.initView()

        // The "all" heat-tag button uses the shared listener that posts an event on RxBus.
        heatTagAllView.setOnClickListener(OpenMenuTagAllListener)
    }

    override fun adjustStatusBar() {
        fragmentView.adjustStatusBar()
    }

    /**
     * Cleanup in fragmentView runs after the base class has finished its own destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragmentView.onDestroy()
    }

    private val presenter: NovelPresenter by lazyInit {
        Presenters.get<NovelPresenter>(this@ComicStoreClassifyFragment)
    }
}
