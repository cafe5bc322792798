package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A text button.
 */
class CommonSimpleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleTextView(context, attrs)
