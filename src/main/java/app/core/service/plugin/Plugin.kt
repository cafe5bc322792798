/*
 * A hook run with the Application at startup, as DefaultPlugin does to register services.
 */
package app.core.service.plugin

import android.app.Application

/**
 * A plug-in loaded by unnamed.PluginLoader when the app starts.
 */
interface Plugin {
    fun onCreate(app: Application)
}
