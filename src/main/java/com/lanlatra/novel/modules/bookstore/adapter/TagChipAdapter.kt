package com.lanlatra.novel.modules.bookstore.adapter

import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules_bookstore.R

/**
 * Names as chips. With onSelect, a tapped chip becomes the selected one and is handed to onSelect.
 */
class TagChipAdapter<T>(private val name: (T) -> String, private val onSelect: ((T) -> Unit)? = null) :
    CommonRecyclerViewAdapter<T>() {

    var selected = 0
        private set

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_heat_tag4

    override fun onBindItem(holder: CommonViewHolder, position: Int, item: T) {
        holder.setText(R.id.tv_classify_name, name(item))
        holder.setSelected(R.id.ll_category, onSelect != null && position == selected)
        holder.setOnClickListener { select(position) }
    }

    /**
     * Selects the chip at position (if there is one) and hands it to onSelect.
     */
    fun select(position: Int) {
        val onSelect = onSelect ?: return
        if (position >= items.size) return
        selected = position
        notifyDataSetChanged()
        onSelect(items[position])
    }
}
