/*
 * Shows the cached topics as "#name" tags with single selection. Each row's text view stores its
 * CircleTopic as its tag and routes taps to this adapter. A tap makes that topic selectedTopic,
 * reports its id to the listener and rebinds every row, so only rows equal to the selection show
 * as selected.
 */
package cn.a.comic.home

import android.view.View

import cn.a.comic.api.circle.bean.CircleTopic

import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_index.R

class CirclePublishTagAdapter : CommonRecyclerViewAdapter<CircleTopic>(),
    View.OnClickListener {

    /**
     * Single selection: null until the first tap. Rows are compared to it by equality in onBindItem.
     */
    var selectedTopic: CircleTopic? = null
    private var onTagSelectedListener: ((Int) -> Unit)? = null

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: CircleTopic) {
        holder.setText(R.id.tv_content, "#${item.name}")
        holder.setTag(R.id.tv_content, item)
        holder.setOnClickListener(R.id.tv_content, this)

        holder.setSelected(R.id.tv_content, item == selectedTopic)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_comic_circle_topic_tag
    }

    fun setOnTagSelectedListener(listener: (Int) -> Unit) {
        onTagSelectedListener = listener
    }

    override fun onClick(v: View) {
        // Reads back the topic stored on the view in onBindItem.
        val item = v.tag as CircleTopic
        selectedTopic = item
        onTagSelectedListener?.invoke(item.id)
        // A full rebind is needed so the previously selected row clears its selected state, not
        // just the new row.
        notifyDataSetChanged()
    }
}
