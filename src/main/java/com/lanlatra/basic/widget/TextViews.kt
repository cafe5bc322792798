/*
 * Three plain subclasses of platform widgets; only LoadingPointView adds behaviour, setting a
 * fixed three-dot text when created.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's button-like text view.
 */
open class CommonTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/**
 * The app's image view that keeps the image's proportions.
 */
open class NiceScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)

/**
 * The dots shown while something is being sent.
 */
open class LoadingPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        text = "···"
    }
}
