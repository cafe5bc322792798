/*
 * Reads the current AppConfig on each call, so a later load changes the answer.
 */
package lib.app.base.config

import com.lanlatra.repository.bean.AppConfig

object AdSwitch {

    /**
     * Detail ads show when the app config opens them.
     */
    fun isAdEnabled(): Boolean = AppConfig.getAppConfig().isDetailAdOpen()
}
