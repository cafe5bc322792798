/*
 * Feeds a banner carousel from a mixed list. BookstoreBanner entries show an image that opens a
 * web page or a book detail page on tap; any other entry is treated as a ready-made ad View placed
 * in a container. The view type is the layout resource, chosen from the data at the real position,
 * and onCreateHolder inflates that resource directly. A View can have only one parent, so the ad
 * view is shared: holders at non-zero positions take it and record their container, while the
 * holder at layout position 0 gets a getter that returns that recorded container.
 */
package com.lanlatra.novel.modules.index.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.widget.BannerAdContainer
import com.lanlatra.novel.modules_index.R
import com.youth.banner.adapter.BannerAdapter
import com.lanlatra.novel.sharebean.ChannelInfo
import lib.app.basic.url.UrlUtils
import java.lang.ref.WeakReference

class IndexBookStoreBannerAdapter(list: List<Any>) : BannerAdapter<Any, CommonViewHolder>(list) {

    /**
     * Weak so the adapter does not keep a recycled container alive; it is read back by the getter
     * handed to the position 0 container.
     */
    private var bannerViewRef: WeakReference<View>? = null

    /**
     * One shared listener serves every banner; it reads the banner from the clicked view's tag.
     */
    private val bannerClickListener: View.OnClickListener = BannerClickListener

    override fun getItemViewType(position: Int): Int {
        // getRealPosition maps the carousel position back to an index into the list before the
        // entry's type is checked.
        val data = getData(getRealPosition(position))
        return if (data is BookstoreBanner) {
            R.layout.item_index_book_store_banner
        } else {
            R.layout.item_home_banner_ad_container
        }
    }

    override fun onBindView(holder: CommonViewHolder, data: Any?, position: Int, size: Int) {
        if (data is BookstoreBanner) {
            holder.loadImageModel(R.id.iv, data)
            // The click listener depends on this tag, so it is set on every bind of a banner.
            holder.setTag(R.id.iv, data)
            holder.setOnClickListener(R.id.iv, bannerClickListener)
        } else {
            val container = holder.findView<BannerAdContainer>(R.id.fl_container)
            // Any entry that is not a BookstoreBanner must be a View, or this cast throws.
            val adView = data as View
            if (holder.layoutPosition != 0) {
                bannerViewRef = WeakReference(container)
                // The ad view is detached from its previous parent before being added, since
                // addView throws for a child that already has one.
                container.childViewGetter = null
                (adView.parent as? ViewGroup)?.removeView(adView)
                container.removeAllViews()
                container.addView(adView)
            } else {
                // Attaches only when the ad view is free; if another container holds it, this one
                // is left alone and relies on the getter below.
                if (adView.parent == null) {
                    container.removeAllViews()
                    container.addView(adView)
                }
                // Position 0 borrows the ad view from the container stored for the other position
                if (container.childViewGetter == null) {
                    // Set once; the lambda reads the weak reference each time it is called, so it
                    // yields null once that container has been collected.
                    container.childViewGetter = {
                        bannerViewRef?.get()
                    }
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    private object BannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A "http" path opens the web browser with the channel appended to the URL, and
            // "detail" opens the book page; a null path or any other type does nothing.
            val bannerData = v.tag as BookstoreBanner
            val path = bannerData.path ?: return
            when (path.type) {
                "http" -> {
                    ARouter.getInstance().build("/webbrowser/main")
                        .withString("url", UrlUtils.appendChannel(path.content, ChannelInfo.getInstance()))
                        .navigation(v.context)
                }
                "detail" -> {
                    // Content that is not a number gives book_id -1.
                    ARouter.getInstance().build("/bookstore/book_detail")
                        .withLong("book_id", path.content.toLongOrNull() ?: -1L)
                        .navigation(v.context)
                }
            }

        }
    }
}
