/*
 * Shows the password-change form inside LoginActivity. On a click, user name, email, password and
 * the repeated password are trimmed and validated by AccountHelper.checkChangePassword. If
 * validation passes, a loading message is shown and the presenter is asked to change the password.
 * onPasswordChanged handles a successful result by resetting AccountHelper, switching the host
 * back to the login view and showing a hint. loginActivity is set in initView only when the host
 * is a LoginActivity, and both the tv_login click and the success callback depend on it.
 */
package com.lanlatra.novel.modules.user.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lanlatra.basic.widget.CommonSimpleTextView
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
 * desc   : 忘记密码界面
 */
@PresenterBinding(UserPresenterImpl::class)
class ChangePasswordFragment : BaseLoginRegFragment(R.layout.fragment_change_password), UserView {

    private val etUserName: EditText by bindView(R.id.et_user_name)
    private val etPassword: EditText by bindView(R.id.et_password)
    private val etEmail: EditText by bindView(R.id.et_email)
    private val etAgainPassword: EditText by bindView(R.id.et_again_password)
    private val tvChange: CommonSimpleTextView by bindView(R.id.tv_change)
    private val tvGetCode: TextView by bindView(R.id.tv_get_code)

    private val presenter: UserPresenter by lazyPresenter(this)

    /**
     * This is lateinit and assigned only when the host is a LoginActivity; under any other host,
     * reading it throws.
     */
    private lateinit var loginActivity: LoginActivity

    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        val activity = activity
        if (activity is LoginActivity) {
            loginActivity = activity
        }

        tvChange.setOnClickListener(this@ChangePasswordFragment::onChangeClick)

        tvGetCode.setOnClickListener { onGetCode() }

        setViewClickListener(R.id.tv_login) {
            loginActivity.showLogin()
        }
    }

    private fun onGetCode() {

    }

    /**
     * Validation problems are reported through the callback, and the presenter is called only when
     * checkChangePassword returns true.
     */
    private fun onChangeClick(v: View) {
        val userName = etUserName.text.trim().toString()
        val email = etEmail.text.trim().toString()
        val pwd = etPassword.text.trim().toString()
        val againPwd = etAgainPassword.text.trim().toString()
        val checkResult = AccountHelper.checkChangePassword(
            userName,
            email,
            pwd,
            againPwd
        ) { code: Int, message: String? ->
            when (code) {
                // Code 1 resets the user name field and code 2 resets the email field.
                1 -> {
                    etUserName.setText(null)
                    WindowUtils.showSoftInput(etUserName)
                }

                2 -> {
                    etEmail.setText(null)
                    WindowUtils.showSoftInput(etEmail)
                }

                // Codes 3 and 4 get the same handling: both password fields are emptied and the
                // keyboard reopens on the first one. Other codes only show the message.
                3 -> {
                    etPassword.setText(null)
                    etAgainPassword.setText(null)
                    WindowUtils.showSoftInput(etPassword)
                }
                4 -> {
                    etPassword.setText(null)
                    etAgainPassword.setText(null)
                    WindowUtils.showSoftInput(etPassword)
                }
            }
            // The message is shown on every callback invocation, whatever the code.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        if (!checkResult) {
            return
        }
        WindowUtils.hideSoftInput(etEmail)
        // The message is shown before the presenter call, so it is visible while the request runs.
        showLoading(LoadingOptions {
            setMessage("修改密码中...")
        })
        presenter.changePassword(userName, pwd, email, pwd)
    }

    /**
     * Only success is handled; on failure the form keeps its inputs.
     */
    override fun onPasswordChanged(success: Boolean) {
        if (success) {
            // AccountHelper.reset(null, null) is also called after a successful login in
            // LoginFragment.
            AccountHelper.reset(null, null)
            loginActivity.showLogin()
            ToastUtils.showTextRes(context, R.string.change_success_hint)
        }
    }

    /**
     * This override and the next one only delegate to the UserView defaults.
     */
    override fun onPhoneBound(success: Boolean) {
        super.onPhoneBound(success)
    }

    override fun onVerifyCodeSent(success: Boolean) {
        super.onVerifyCodeSent(success)
    }

    /**
     * Clears all four inputs and dismisses any loading message that is still showing when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        etEmail.setText("")
        etAgainPassword.setText("")
        etUserName.setText("")
        etPassword.setText("")
        hideLoading()
    }

    override fun onStop() {
        super.onStop()
    }
}
