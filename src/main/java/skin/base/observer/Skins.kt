package skin.base.observer

import androidx.core.content.ContextCompat
import app.util.getApp
import com.lanlatra.novel.R

/**
 * A skin of the app: its colours by index (0 text, 1 main).
 */
class Skins {

    /**
     * The skin's colour of that number: 1 is its main foreground.
     */
    fun getColor(index: Int): Int = ContextCompat.getColor(getApp(), if (index == 1) R.color.colorMainForeground else R.color.colorSubText3)
}
