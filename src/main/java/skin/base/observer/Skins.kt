package skin.base.observer

import android.graphics.Color

/**
 * A skin of the app: its colours by index (0 text, 1 main).
 */
class Skins {

    private val colors = intArrayOf(Color.parseColor("#333333"), Color.parseColor("#FF6A3D"))

    fun getColor(index: Int): Int = colors[index]
}
