package app.skin

import skin.base.observer.Skins

/**
 * The app's skins: the one in use.
 */
class SkinManager private constructor() {

    val currentSkin = Skins()

    companion object {
        private val instance = SkinManager()

        @JvmStatic
        fun getInstance(): SkinManager = instance
    }
}
