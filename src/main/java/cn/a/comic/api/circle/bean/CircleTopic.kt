package cn.a.comic.api.circle.bean

/**
 * A topic of the comic circle; every post is under one.
 */
data class CircleTopic(val id: Int = -1, val name: String = "")
