/*
 * Shows the login form inside LoginActivity. Each login tap asks the host whether login is
 * allowed. If it is, the form is submitted directly; if not, submitLogin is handed to the host's
 * confirmLogin. submitLogin validates the trimmed user name and password, shows a loading message
 * and calls the presenter. onLoginSuccess resets AccountHelper, finishes the host activity and
 * shows a success hint. The register and forgot-password links clear both inputs before switching
 * the host's view.
 */
package com.lanlatra.novel.modules.user.ui

import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.novel.modules_user.R
import lib.app.basic.mvp.LoadingOptions
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.basic.util.ToastUtils
import lib.app.basic.util.WindowUtils
import lib.app.novel.user.account.helper.AccountHelper
import lib.app.novel.user.account.presenter.UserPresenter
import lib.app.novel.user.account.presenter.UserPresenterImpl
import lib.app.novel.user.account.presenter.UserView
import lib.views.binding.fragment.bindView

/**
 * desc   : 登录
 */
@PresenterBinding(UserPresenterImpl::class)
class LoginFragment : BaseLoginRegFragment(R.layout.fragment_login), UserView {

    private val etUserName: EditText by bindView(R.id.et_user_name)
    private val etPassword: EditText by bindView(R.id.et_password)

    private val ivPasswordToggle: ImageView by bindView(R.id.iv_hidden_showin)

    private val tvLogin: SimpleTextView by bindView(R.id.tv_login)

    private val presenter: UserPresenter by lazyPresenter(this)

    /**
     * This is lateinit and assigned only when the host is a LoginActivity; the click handlers
     * below read it unconditionally.
     */
    private lateinit var loginActivity: LoginActivity

    /**
     * Refreshed from the host on every login tap and read only inside that click handler.
     */
    private var loginAllowed = false

    override fun initView() {
        val activity = activity
        if (activity is LoginActivity) {
            loginActivity = activity
        }

        // The toggle is given only the password field, since the user name is never masked.
        AccountHelper.bindPasswordToggle(ivPasswordToggle, arrayOf(etPassword))

        tvLogin.setOnClickListener {
            // When login is not allowed yet, submitLogin runs only through the confirmLogin
            // callback.
            loginAllowed = loginActivity.isLoginAllowed()
            if (!loginAllowed) {
                // 确认后再登录
                loginActivity.confirmLogin { submitLogin() }
            } else {
                submitLogin()
            }
        }

        // Inputs are cleared before switching views, so typed credentials do not stay in the
        // hidden login form.
        setViewClickListener(R.id.tv_register) {
            clearInputs()
            loginActivity.showRegister()
        }

        setViewClickListener(R.id.tv_forge_pwd) {
            clearInputs()
            loginActivity.showChangePassword()
        }
    }

    private fun submitLogin() {
        val userName = etUserName.text.trim().toString()
        val pwd = etPassword.text.trim().toString()
        // Code 1 resets the user name field and code 2 resets the password field. Any other code
        // only shows the message, which is shown on every callback invocation.
        val checkResult = AccountHelper.checkLogin(
            userName,
            pwd
        ) { code: Int, message: String? ->
            when (code) {
                1 -> {
                    etUserName.setText(null)
                    WindowUtils.showSoftInput(etUserName)
                }

                2 -> {
                    etPassword.setText(null)
                    WindowUtils.showSoftInput(etPassword)
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // A false result stops here, before any loading message or network call.
        if (!checkResult) {
            return
        }
        WindowUtils.hideSoftInput(etUserName)
        // The presenter call that follows passes empty strings for the third and fifth arguments
        // and "login" as the fourth.
        showLoading(LoadingOptions {
            setMessage(getString(R.string.logging_in))
        })
        //登录
        presenter.login(userName, pwd, "", "login", "")
    }

    override fun onPhoneBound(success: Boolean) {
        super.onPhoneBound(success)
    }

    override fun onVerifyCodeSent(success: Boolean) {
        super.onVerifyCodeSent(success)
    }

    override fun onPasswordChanged(success: Boolean) {
        super.onPasswordChanged(success)
    }

    override fun onLoginSuccess() {
        // Same reset call as after a successful password change.
        AccountHelper.reset(null, null)

        //登录成功
        activity?.finish()
        ToastUtils.showTextRes(context, R.string.login_success_hint)
    }

    private fun clearInputs() {
        etUserName.setText("")
        etPassword.setText("")
    }

    /**
     * Clears credentials and dismisses any pending loading message when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearInputs()
        hideLoading()
    }

    override fun onStop() {
        super.onStop()
    }

}
