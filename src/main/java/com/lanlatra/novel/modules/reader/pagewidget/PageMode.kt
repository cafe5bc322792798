package com.lanlatra.novel.modules.reader.pagewidget

/**
 * How a page turns (the labels of R.array.reader_page_model_arr2): SLIDE slides the new page in,
 * the others show it at once (no page-curl rendering).
 */
enum class PageMode {
    SIMULATION, COVER, SLIDE
}
