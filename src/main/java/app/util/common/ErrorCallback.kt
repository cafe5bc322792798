/*
 * A loader reports through these callbacks: onComplete when a load ends, onError with a readable
 * message when it fails.
 */
package app.util.common

/**
 * Told when a presenter's load completes or fails.
 */
interface ErrorCallback {
    fun onComplete()
    fun onError(message: String)
}
