/*
 * List adapter of correction tags that shows each tag's name and passes a tapped row's tag to the
 * given callback.
 */
package com.lanlatra.novel.modules.reader.widget

import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.novel.modules_reader.R

class SpinnerErrorAdapter(
    private val onItemClickListener: (CorrectTag) -> Unit
) : CommonRecyclerViewAdapter<CorrectTag>() {

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: CorrectTag) {
        holder.setText(R.id.textView, item.name)
        // The listener is reset on every bind, so a recycled row reports the tag it currently
        // shows.
        holder.itemView.setOnClickListener { onItemClickListener(item) }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.spinner_item_layout
    }
}
