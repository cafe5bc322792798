/*
 * Holds the skin in use and tells registered observers when it changes.
 */
package app.skin

import skin.base.observer.SkinObserver
import skin.base.observer.Skins

/**
 * The app's skins: the one in use.
 */
class SkinManager private constructor() {

    var currentSkin = Skins()
        private set

    /**
     * Weak keys let an observer that is no longer referenced elsewhere drop out of the set on its
     * own. Adding the same observer twice keeps one entry.
     */
    private val observers = java.util.Collections.newSetFromMap(java.util.WeakHashMap<SkinObserver, Boolean>())

    fun addObserver(observer: SkinObserver) {
        observers.add(observer)
    }

    /**
     * Puts the skin in use and tells the observers.
     */
    fun changeSkin(skin: Skins) {
        currentSkin = skin
        // The set is copied first, so an observer may register another during the callback.
        observers.toList().forEach { it.onSkinChanged(skin) }
    }

    companion object {
        private val instance = SkinManager()

        @JvmStatic
        fun getInstance(): SkinManager = instance
    }
}
