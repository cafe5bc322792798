/*
 * Number and date formatting for display.
 */
package app.novel.basic.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NumberUtils {

    /**
     * The value with this many decimals.
     */
    fun format(value: Float, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)
}

/**
 * Exactly 10000 stays as digits, while 12345 gives 1.2 followed by 万.
 */
object CountFormatter {

    /**
     * A word count: in 万 with one decimal above 10000.
     */
    fun format(count: Int): CharSequence = if (count > 10000) NumberUtils.format(count / 10000f, 1) + "万" else count.toString()
}

object DateFormatUtils {

    /**
     * Uses a fixed Chinese locale and the device's default time zone, with a new formatter on each
     * call.
     */
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
