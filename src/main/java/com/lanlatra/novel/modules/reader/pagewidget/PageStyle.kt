/*
 * Two values, DAY and NIGHT, that choose between the reader's backgrounds.
 */
package com.lanlatra.novel.modules.reader.pagewidget

/**
 * The reader's page backgrounds.
 */
enum class PageStyle {
    DAY, NIGHT
}
