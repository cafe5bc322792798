package com.lanlatra.novel.modules.reader.bean

/**
 * A choice of res/raw/reading_lock_screen_times.json: value is the minutes the screen stays on
 * while reading, 0 the system's time-out, -1 always on.
 */
class LockScreenTime(val name: String = "", val value: Int = 0)
