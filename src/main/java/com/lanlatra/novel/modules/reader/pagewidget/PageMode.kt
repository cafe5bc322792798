/*
 * Lists the page-turn modes; ReaderActivity only checks for SLIDE, to decide whether to animate.
 */
package com.lanlatra.novel.modules.reader.pagewidget

/**
 * How a page turns (R.array.reader_page_model_arr2 labels SIMULATION and SLIDE): SLIDE slides
 * the new page in, the others show it at once (no page-curl rendering).
 */
enum class PageMode {
    SIMULATION, COVER, SLIDE
}
