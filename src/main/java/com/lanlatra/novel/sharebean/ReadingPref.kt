package com.lanlatra.novel.sharebean

/**
 * The reader's reading preference: the comic channel (type and gender, 1 boys' or 2 girls') and
 * the column index, and the comic themes picked.
 */
data class ReadingPref(
    val type: Int = 1,
    val gender: Int = 1,
    val currIndex: Int = 1,
    val themeIds: List<Int> = emptyList()
)
