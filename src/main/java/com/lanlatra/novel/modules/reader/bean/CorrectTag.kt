package com.lanlatra.novel.modules.reader.bean

/**
 * A kind of chapter error a reader can report (GET api/chapter/error_tags).
 */
class CorrectTag(val id: Long = 0, val name: String = "")
