/*
 * Lets the user choose a comic from a list that starts with the shelf's books and continues with
 * server pages of 20. Server items are mapped to shelf beans, skipping any id already on the
 * shelf. start keeps the caller's pick and cancel callbacks in companion fields, so only one
 * picker's callbacks are held at a time. pick hands the chosen book to onPicked and finishes. A
 * finishing onDestroy calls onCancel, which a pick has already cleared, so only one of the two
 * callbacks runs.
 */
package cn.a.comic.picker

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.bookshelf.BookshelfManager
import app.novel.model.BookstoreModel
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.util.lazyInit
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import lib.app.base.util.defaultCover
import lib.views.binding.fragment.bindView

/**
 * Picks a comic: the shelf's comics first, then the server's, page by page. A tap picks one and
 * closes the screen; leaving without one cancels.
 */
class ComicPickerActivity : BaseActivity(R.layout.activity_comic_picker) {

    private val recyclerView: RecyclerView by bindView(R.id.rv)
    private lateinit var statusLayout: StatusLayout
    private val model = BookstoreModel()
    /**
     * Read once, on first use, when the first page's result is handled.
     */
    private val shelf by lazyInit { BookshelfManager.instance.getBooks() }
    private var page = 1

    private val adapter = object : CommonRecyclerViewAdapter<CollBookBean>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_comic_picker

        override fun onBindItem(holder: CommonViewHolder, position: Int, item: CollBookBean) {
            holder.setText(R.id.tv_title, item.title)
            holder.loadImage(R.id.iv_cover, item.cover) { defaultCover(context) }
            holder.setOnClickListener { pick(item) }
        }
    }

    override fun initView() {
        bindBack(R.id.ib_back)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        statusLayout = StatusLayout.wrap(recyclerView)
        statusLayout.setRetryOnClickListener { loadPage() }
        adapter.setOnLoadMoreListener { loadPage() }
        statusLayout.showLoading()
        loadPage()
    }

    private fun loadPage() {
        // On failure, rows already loaded stay; only an empty list shows the error screen, whose
        // retry requests the same page.
        model.loadNovelPage(page, PAGE_SIZE, {
            adapter.loadMoreHelper().loadFailed()
            if (adapter.isEmpty()) statusLayout.showError()
        }) { items, hasMore ->
            val comics = items.orEmpty().map { it as SimpleNovelBean }
                .map { CollBookBean(it.id.toString(), it.title, it.author, it.cover, it.intro, it.category) }
                .filter { comic -> shelf.none { it.id == comic.id } }
            // The shelf goes in only with the first page. Example: a shelf of 3 and a first page
            // of 20 with 2 already on the shelf adds 3 + 18 = 21 rows.
            adapter.addAll(if (page == 1) shelf + comics else comics)
            page++
            if (hasMore) adapter.loadMoreHelper().hasMore() else adapter.loadMoreHelper().noMore()
            if (adapter.isEmpty()) statusLayout.showEmpty() else statusLayout.showContent()
        }
    }

    private fun pick(book: CollBookBean) {
        // Copied before clearCallbacks so the pick still runs, while onDestroy then finds no
        // onCancel to call.
        val picked = onPicked
        clearCallbacks()
        // Arguments go in this order: id, title, author, intro, cover, category.
        picked?.invoke(book.id, book.title, book.author, book.intro, book.cover, book.category)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy for a configuration change is not finishing, so the callbacks survive for the
        // recreated screen.
        if (isFinishing) {
            onCancel?.invoke()
            clearCallbacks()
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private var onPicked: ((String, String?, String?, String?, String?, String?) -> Unit)? = null
        private var onCancel: (() -> Unit)? = null

        private fun clearCallbacks() {
            onPicked = null
            onCancel = null
        }

        fun start(
            context: Context,
            onPicked: (String, String?, String?, String?, String?, String?) -> Unit,
            onCancel: () -> Unit
        ) {
            // Starting a second picker overwrites the first picker's callbacks.
            this.onPicked = onPicked
            this.onCancel = onCancel
            context.startActivity(Intent(context, ComicPickerActivity::class.java))
        }
    }
}
