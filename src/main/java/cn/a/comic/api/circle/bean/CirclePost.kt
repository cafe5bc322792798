package cn.a.comic.api.circle.bean

/**
 * A post of the comic circle: its text, its topic and the cover of the comic it is about (empty
 * when none).
 */
class CirclePost(val content: String? = null, val topicName: String? = null, val comicCover: String? = null)

/**
 * A page of posts; `end` says no more follow.
 */
class CirclePostPage(val list: List<CirclePost>? = null, val end: Boolean = true)
