package com.lanlatra.basic.util

/**
 * An unsynchronized lazy value, for use on the main thread.
 */
fun <T> lazyInit(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
