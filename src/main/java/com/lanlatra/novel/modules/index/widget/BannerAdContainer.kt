/*
 * A plain FrameLayout that only carries a settable callback, childViewGetter, for other code to
 * assign and read; it is null until assigned.
 */
package com.lanlatra.novel.modules.index.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds an ad in the banner; childViewGetter gives the container that holds the shared ad view.
 */
class BannerAdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var childViewGetter: (() -> View?)? = null
}
