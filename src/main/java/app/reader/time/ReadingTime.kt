/*
 * Extension on ReaderInfo that stores the given reading time; every path calls setReadingTime with
 * time unchanged.
 */
package app.reader.time

import com.lanlatra.novel.sharebean.ReaderInfo

fun ReaderInfo.applyReadingTime(time: Long) {
    if (time == 0L || time < getReadingTime() && time != 0L) {
        setReadingTime(time)
    } else {
        setReadingTime(time)
    }
}
