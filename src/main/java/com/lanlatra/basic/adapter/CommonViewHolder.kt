/*
 * Wraps one inflated row and caches its child views by id. The set and load helpers therefore look
 * each id up with findViewById once per holder and reuse the view on later binds. The image
 * helpers hand the found ImageView to Glide.
 */
package com.lanlatra.basic.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import lib.app.base.util.loadImage

/**
 * A list row with helpers that act on its views by id.
 */
open class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Filled lazily by findView; because the holder is reused across binds, each id is searched
     * only on its first use.
     */
    private val views = HashMap<Int, View>()

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes id: Int): T = views.getOrPut(id) { itemView.findViewById(id) } as T

    fun setText(@IdRes id: Int, text: CharSequence?) {
        findView<TextView>(id).text = text
    }

    fun setTag(@IdRes id: Int, tag: Any?) {
        findView<View>(id).tag = tag
    }

    fun setTag(tag: Any?) {
        itemView.tag = tag
    }

    fun setOnClickListener(@IdRes id: Int, listener: View.OnClickListener?) {
        findView<View>(id).setOnClickListener(listener)
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }

    fun setSelected(@IdRes id: Int, selected: Boolean) {
        findView<View>(id).isSelected = selected
    }

    fun loadImageModel(@IdRes id: Int, model: Any) {
        // A BookstoreBanner is loaded from the address Api.fullUrl builds from its image; any
        // other model goes to Glide unchanged.
        val source = if (model is BookstoreBanner) Api.fullUrl(model.image) else model
        Glide.with(itemView).load(source).into(findView<ImageView>(id))
    }

    fun loadImage(@IdRes id: Int, url: String?, block: RequestBuilder<Drawable>.() -> Unit = {}) {
        findView<ImageView>(id).loadImage(url, block)
    }

    /**
     * block configures the Glide request before it is sent into the view.
     */
    fun loadImage(@IdRes id: Int, drawableRes: Int, block: RequestBuilder<Drawable>.() -> Unit = {}) {
        Glide.with(itemView).load(drawableRes).apply(block).into(findView<ImageView>(id))
    }
}
