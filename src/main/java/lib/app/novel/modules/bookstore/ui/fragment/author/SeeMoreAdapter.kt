/*
 * A BookDetailRecommendRvAdapter whose setItems forwards a plain list to setData;
 * createSeeMoreAdapter returns a new one.
 */
package lib.app.novel.modules.bookstore.ui.fragment.author

import android.content.Context
import com.lanlatra.novel.modules.bookstore.adapter.BookDetailRecommendRvAdapter

/**
 * The author's other books after the first one.
 */
class SeeMoreAdapter : BookDetailRecommendRvAdapter() {
    fun setItems(items: List<Any>) = setData(items)
}

fun createSeeMoreAdapter(context: Context): SeeMoreAdapter = SeeMoreAdapter()
