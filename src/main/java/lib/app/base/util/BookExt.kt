/*
 * Image, resource, time and book-status helpers; only status 2 counts as finished, and any other
 * value gives the serial text.
 */
package lib.app.base.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.novel.basic.util.ImageLoadHelper
import app.novel.basic.util.DateFormatUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import common.app.base.util.DimenUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads an image (a server path or URL) into the view.
 */
fun ImageView.loadImage(url: String?, block: RequestBuilder<Drawable>.() -> Unit = {}) {
    // The URL goes through fixUrl unless it is null. block runs before into, so placeholders or
    // transforms set there apply to this load.
    Glide.with(this).load(url?.let { ImageLoadHelper.fixUrl(it) }).apply(block).into(this)
}

/**
 * The cover placeholder while loading and on failure.
 */
fun RequestBuilder<Drawable>.defaultCover(context: Context): RequestBuilder<Drawable> = ImageLoadHelper.applyDefaults(this, context)

fun Context.dp2px(dp: Float): Int = DimenUtils.dp2px(this, dp)

/**
 * Throws NullPointerException when the resource lookup returns null.
 */
fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(this, id)!!

/**
 * An out-of-range index, including a negative one, gives null instead of throwing.
 */
fun <T> List<T>.safeGet(index: Int): T? = getOrNull(index)

/**
 * Whole seconds since the epoch with the fraction dropped: 1999 ms gives 1.
 */
fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

/**
 * Each call builds a new SimpleDateFormat, so no instance is shared between threads; the device
 * time zone applies.
 */
fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

fun formatUpdateTime(millis: Long): String = DateFormatUtils.format(millis)

/**
 * 连载 or 完结 (status 1 or 2).
 */
fun bookStatusText(status: Int): CharSequence = if (status == 2) "完结" else "连载"

/**
 * The chapter count's lead: "已完结 共" for a finished book, "连载至 第" otherwise.
 */
fun bookStatusPrefix(status: Int): CharSequence = if (status == 2) "已完结 共" else "连载至 第"
