/*
 * Starts LoginActivity from any context.
 */
package lib.app.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanlatra.novel.modules.user.ui.LoginActivity

/**
 * Opens the login screen.
 */
fun Context.startLogin() {
    val intent = Intent(this, LoginActivity::class.java)
    // Outside an Activity there is no task to join, so startActivity needs NEW_TASK or it throws.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
