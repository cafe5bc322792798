/*
 * Holds the cover URL that GlideApp's load passes to Glide.
 */
package app.novel.basic.glide.model

/**
 * A book cover to load.
 */
class CoverImageModel {
    var url: String = ""
}
