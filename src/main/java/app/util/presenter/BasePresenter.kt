/*
 * A base presenter that keeps the callback through which its loads report completion or errors.
 */
package app.util.presenter

import app.util.common.ErrorCallback

open class BasePresenter(val callback: ErrorCallback)
