/*
 * Maps a request failure to display text: null gives null, any IOException a fixed text, and
 * anything else its own message, which may be null.
 */
package com.lanlatra.basic.error

/**
 * The message to show for a failed request.
 */
object ErrorMessages {

    fun getMessage(error: Throwable?): String? = when (error) {
        null -> null
        is java.io.IOException -> "网络连接失败"
        else -> error.message
    }
}
