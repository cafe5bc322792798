/*
 * Keeps the session in the private "user" SharedPreferences file and announces login and logout on
 * RxBus. Every getter reads the file afresh, so the values are always the stored ones.
 */
package com.lanlatra.basic.bean

import android.content.Context
import app.util.getApp
import com.hwangjr.rxbus.RxBus

/**
 * The signed-in reader, kept on the device.
 */
class User {

    companion object {
        private fun prefs() = getApp().getSharedPreferences("user", Context.MODE_PRIVATE)

        /**
         * Signed in means a token is stored.
         */
        @JvmStatic
        fun isLogin(): Boolean = token() != null

        /**
         * -1 when no one is signed in.
         */
        @JvmStatic
        fun id(): Long = prefs().getLong("id", -1)

        @JvmStatic
        fun token(): String? = prefs().getString("token", null)

        @JvmStatic
        fun name(): String? = prefs().getString("userName", null)

        /**
         * Keeps the session the server gave and posts "login" (the user name) on RxBus.
         */
        @JvmStatic
        fun login(user: User) {
            // apply writes to disk in the background, but the getters see the new values at once.
            prefs().edit().putString("token", user.token).putString("userName", user.userName).putLong("id", user.id).apply()
            RxBus.get().post("login", user.userName ?: "")
        }

        /**
         * Ends the session and posts "logout" (the user name) on RxBus.
         */
        @JvmStatic
        fun logout() {
            // Read before clearing, since clear removes the name along with everything else in the
            // file.
            val name = name() ?: ""
            prefs().edit().clear().apply()
            RxBus.get().post("logout", name)
        }
    }

    /** The account as the server answers a login. */
    var id: Long = -1
    var userName: String? = null
    var token: String? = null
}
