/*
 * Shows one kind of circle post, chosen by the position argument, in a list that asks the bound
 * presenter for 10 posts a page. loadData resets to page 1, requests the topics and loads the
 * first page. onPostsLoaded replaces the list for page 1, appends later pages and then advances
 * the counter. A status layout wraps the list and shows loading, empty, error or content depending
 * on whether the adapter holds any rows. Both presenter callbacks return early once the view is
 * gone.
 */
package cn.a.comic.home

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.a.comic.api.circle.bean.CirclePost
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.error.ErrorMessages
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.basic.util.registerLifecycle
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules_index.R
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.base.util.defaultCover
import lib.app.basic.util.ToastUtils
import lib.views.binding.fragment.bindView
import module.comic.circle.core.presenter.CirclePresenter
import module.comic.circle.core.presenter.CirclePresenterImpl
import module.comic.circle.core.presenter.CircleView

/**
 * 漫画圈的一页: the server's posts of the page's kind (its position among the titles), page by
 * page. Loading them keeps the topics too; a published post loads the page again.
 */
@PresenterBinding(CirclePresenterImpl::class)
class CircleContentFragment : BasePager2Fragment(R.layout.fragment_circle_content), CircleView {

    private val recyclerView: RecyclerView by bindView(R.id.rv)
    private val presenter: CirclePresenter by lazyPresenter(this)
    private lateinit var statusLayout: StatusLayout
    private val adapter = CirclePostAdapter()
    /**
     * The next page to request, starting at 1. It advances only after a page arrives, so a failed
     * load-more retries the same page.
     */
    private var page = 1

    init {
        // Registration happens at construction, before any view exists, which is why onPublished
        // checks isViewCreated itself.
        RxBus.get().registerLifecycle(this)
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        statusLayout = StatusLayout.wrap(recyclerView)
        statusLayout.setRetryOnClickListener { loadData() }
        adapter.setOnLoadMoreListener { loadPage() }
    }

    override fun loadData() {
        page = 1
        // The full-screen spinner appears only when nothing is shown yet; a reload after a publish
        // keeps the old posts visible until the new page arrives.
        if (adapter.isEmpty()) statusLayout.showLoading()
        presenter.loadTopics()
        loadPage()
    }

    private fun loadPage() {
        // Missing arguments fall back to kind 0, and getInt also returns 0 when the key is absent.
        presenter.loadPosts(arguments?.getInt("position") ?: 0, page, PAGE_SIZE)
    }

    override fun onPostsLoaded(posts: List<CirclePost>, end: Boolean) {
        if (!isViewCreated()) return
        // Example: page 1 sets 10 posts and page becomes 2; the next load-more appends page 2's
        // posts and sets page to 3.
        if (page == 1) adapter.setData(posts) else adapter.addAll(posts)
        page++
        if (end) adapter.loadMoreHelper().noMore() else adapter.loadMoreHelper().hasMore()
        if (adapter.isEmpty()) statusLayout.showEmpty() else statusLayout.showContent()
    }

    override fun onError(error: Throwable) {
        if (!isViewCreated()) return
        adapter.loadMoreHelper().loadFailed()
        // Rows already shown stay visible; only an empty list switches to the error view, whose
        // retry calls loadData.
        if (adapter.isEmpty()) statusLayout.showError()
        ToastUtils.showText(context, ErrorMessages.getMessage(error))
    }

    @Subscribe(tags = [Tag("circle_publish")])
    fun onPublished(post: CirclePost) {
        // Reloads from page 1; the published post itself is not inserted.
        if (isViewCreated()) loadData()
    }

    companion object {
        private const val PAGE_SIZE = 10

        fun newInstance(position: Int): Fragment =
            CircleContentFragment().apply { arguments = bundleOf("position" to position) }
    }
}

/**
 * A post: its text, its topic and its comic's cover (hidden when it has no comic).
 */
private class CirclePostAdapter : CommonRecyclerViewAdapter<CirclePost>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_circle_post

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: CirclePost) {
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_topic, "#${item.topicName}")
        // A null or empty cover hides the image view.
        holder.findView<View>(R.id.iv_cover).visibility = if (item.comicCover.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.loadImage(R.id.iv_cover, item.comicCover) { defaultCover(context) }
    }
}
