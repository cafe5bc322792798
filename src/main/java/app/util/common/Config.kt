/*
 * Config holds no state, and load builds a new instance on every call.
 */
package app.util.common

/**
 * The app's settings.
 */
class Config {

    companion object {
        @JvmStatic
        fun load(): Config = Config()
    }
}
