/*
 * Builds an STKeepBean from count and passes the container, 1 and count to lineTo.
 */
package lib.app.base.keep

import android.view.ViewGroup
import com.lanlatra.basic.mmkv.STKeepBean

/**
 * Shows the container's first `count` ad views, the default slot when none is kept.
 */
fun STKeepBean.Companion.attachDefault(container: ViewGroup, count: Int) {
    STKeepBean(count).lineTo(container, 1, count)
}
