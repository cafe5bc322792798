/*
 * Fills a shelf view's recommend list with books fetched from the server once and kept in the
 * presenter, so later binds of the same presenter reuse them without a new request.
 */
package lib.app.shelf.ui.widget.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import com.google.gson.reflect.TypeToken
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailRecommendRvAdapter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * The bookshelf's recommended books from the server, shown in the given view's list.
 */
class RecommendPresenter {

    private var novels: List<SimpleNovelBean>? = null

    fun bind(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.rv_recommend)
        val adapter = BookDetailRecommendRvAdapter()
        list.adapter = adapter
        // A cached list fills the adapter directly. With novels null the request runs, and a
        // failure is dropped: the list stays empty and novels stays null, so the next bind tries
        // again.
        novels?.let { adapter.setData(it) } ?: Api.get<List<SimpleNovelBean>>("api/shelf/recommend", object : TypeToken<List<SimpleNovelBean>>() {}.type)
            .subscribe({
                novels = it
                adapter.setData(it)
            }, {})
    }
}
