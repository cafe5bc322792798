/*
 * Maps a named font to a Typeface, loading it from the assets when a path is given.
 */
package com.lanlatra.novel.modules.reader.bean

import android.content.Context
import android.graphics.Typeface

/**
 * A reading font: a font file in the assets, or the system's default typeface.
 */
class Font(val name: String, private val assetPath: String? = null) {

    /**
     * Without an assetPath the result is always Typeface.DEFAULT; with a path, a new Typeface is
     * loaded from the assets on each call.
     */
    fun typeface(context: Context): Typeface? =
        assetPath?.let { Typeface.createFromAsset(context.assets, it) } ?: Typeface.DEFAULT

    companion object {
        val DEFAULT = Font("默认")
    }
}
