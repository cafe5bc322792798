/*
 * Reports whether the device has an active, connected network.
 */
package app.novel.basic.network

import android.content.Context
import android.net.ConnectivityManager
import app.util.getApp

object NetworkUtils {

    /**
     * Returns false when there is no active network at all.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean =
        (getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
