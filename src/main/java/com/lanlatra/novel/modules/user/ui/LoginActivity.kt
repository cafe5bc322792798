/*
 * Hosts one form at a time in fl_container, swapped in by replaceFragment, and holds the agreement
 * flag that the forms check before sending.
 */
package com.lanlatra.novel.modules.user.ui

import androidx.appcompat.app.AlertDialog
import app.util.replaceFragment
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules_user.R

/**
 * 登录: the login, register and change-password forms, one at a time. Logging in first asks the
 * user to agree to the user agreement (once a screen).
 */
class LoginActivity : BaseActivity(R.layout.activity_login) {

    /**
     * Set only by the positive button of confirmLogin and never saved, so a new activity instance
     * asks again.
     */
    private var agreed = false

    override fun initView() {
        // Only the first creation adds the login form; after a re-creation, the fragment manager
        // already holds the form that was shown.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) showLogin()
    }

    fun showLogin() = replaceFragment(R.id.fl_container, LoginFragment())

    fun showRegister() = replaceFragment(R.id.fl_container, RegisterFragment())

    fun showChangePassword() = replaceFragment(R.id.fl_container, ChangePasswordFragment())

    fun isLoginAllowed(): Boolean = agreed

    fun confirmLogin(onConfirmed: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.login_agreement)
            .setNegativeButton(R.string.login_disagree, null)
            .setPositiveButton(R.string.login_agree) { _, _ ->
                agreed = true
                // The pending action runs only after the user agrees; disagreeing just closes the
                // dialog, and nothing is sent.
                onConfirmed()
            }
            .show()
    }
}
