package app.core.service.plugin

import android.app.Application

/**
 * Registers the app's service implementations in app.novel.basic.service.Services.
 */
class DefaultPlugin : Plugin {

    override fun onCreate(app: Application) {
    }
}
