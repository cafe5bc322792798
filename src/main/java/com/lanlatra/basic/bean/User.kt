package com.lanlatra.basic.bean

import android.content.Context
import app.util.getApp

/**
 * The signed-in reader, kept on the device.
 */
class User {

    companion object {
        private fun prefs() = getApp().getSharedPreferences("user", Context.MODE_PRIVATE)

        @JvmStatic
        fun isLogin(): Boolean = token() != null

        @JvmStatic
        fun id(): Long = prefs().getLong("id", -1)

        @JvmStatic
        fun token(): String? = prefs().getString("token", null)
    }
}
