/*
 * A one-method cancel handle, so a lambda can serve as a Disposable.
 */
package lib.app.base.util

fun interface Disposable {
    fun dispose()
}
