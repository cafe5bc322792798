/*
 * Holds the latest column map in memory and looks it up by the channel number, used as a string
 * key.
 */
package com.lanlatra.novel.sharebean

/**
 * The store's columns per channel (gender), as the server sends them.
 */
object BookStoreColumn {

    private var columns: Map<String, List<Item>> = emptyMap()

    fun update(columns: Map<String, List<Item>>) {
        this.columns = columns
    }

    @JvmStatic
    fun getColumns(column: Int): List<Item> = columns[column.toString()] ?: emptyList()

    @JvmStatic
    fun ofIndex(index: Int): List<Item> = getColumns(index)

    class Item {
        var id: Int = 0
        var name: String = ""
        var type: Int = 0
        var link: String? = null
        var tag: String? = null
        var style: String? = null
        private var key: String? = null

        // Falls back to name when the server sent no key.
        fun key(): String = key ?: name
    }
}
