package com.lanlatra.advlib

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds a native ad.
 */
class NativeAdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
