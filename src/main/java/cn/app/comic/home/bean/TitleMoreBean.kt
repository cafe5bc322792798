package cn.app.comic.home.bean

/**
 * A section header of the store home: its name, column id and kind.
 */
class TitleMoreBean(val name: String, val id: Int, val type: Int)
