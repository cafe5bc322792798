package skin.base.observer

/**
 * A skin of the app.
 */
class Skins
