/*
 * Implementers get the new Skins value through onSkinChanged.
 */
package skin.base.observer

/**
 * Told when the app's skin changes.
 */
interface SkinObserver {
    fun onSkinChanged(skin: Skins)
}
