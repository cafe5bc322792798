/*
 * Checks the four fields, then shows a loading dialog and sends a register request through
 * UserPresenter. The register button goes through the agreement check in LoginActivity first, so
 * submitRegister runs either at once or after the user agrees. The presenter reports back through
 * UserView; onLoginSuccess closes the whole login screen, and the dialog is closed along with the
 * view.
 */
package com.lanlatra.novel.modules.user.ui

import android.widget.EditText
import com.lanlatra.novel.modules_user.R
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.basic.mvp.LoadingOptions
import lib.app.basic.util.ToastUtils
import lib.app.basic.util.WindowUtils
import lib.app.novel.user.account.helper.AccountHelper
import lib.app.novel.user.account.presenter.UserPresenter
import lib.app.novel.user.account.presenter.UserPresenterImpl
import lib.app.novel.user.account.presenter.UserView
import lib.views.binding.fragment.bindView

/**
 * 注册: creates the account on the server (its email lets the password be changed) and logs in.
 */
@PresenterBinding(UserPresenterImpl::class)
class RegisterFragment : BaseLoginRegFragment(R.layout.fragment_register), UserView {

    private val etUserName: EditText by bindView(R.id.et_user_name)
    private val etEmail: EditText by bindView(R.id.et_email)
    private val etPassword: EditText by bindView(R.id.et_password)
    private val etAgainPassword: EditText by bindView(R.id.et_again_password)

    private val presenter: UserPresenter by lazyPresenter(this)

    override fun initView() {
        // The cast assumes the host is LoginActivity and throws otherwise.
        val loginActivity = activity as LoginActivity
        setViewClickListener(R.id.tv_register) {
            if (loginActivity.isLoginAllowed()) submitRegister() else loginActivity.confirmLogin { submitRegister() }
        }
        setViewClickListener(R.id.tv_login) { loginActivity.showLogin() }
    }

    private fun submitRegister() {
        val fields = arrayOf(etUserName, etEmail, etPassword, etAgainPassword)
        // Values are trimmed before the check, so "  bob " is checked and sent as "bob".
        val (userName, email, pwd, againPwd) = fields.map { it.text.trim().toString() }
        // The codes 1 to 4 are these fields in order: that field is cleared and focused.
        val checkResult = AccountHelper.checkChangePassword(userName, email, pwd, againPwd) { code, message ->
            fields[code - 1].setText(null)
            WindowUtils.showSoftInput(fields[code - 1])
            ToastUtils.showText(context, message)
        }
        // When the check fails, nothing is sent and no loading dialog opens.
        if (!checkResult) {
            return
        }
        // The keyboard is hidden before the dialog opens.
        WindowUtils.hideSoftInput(etUserName)
        showLoading(LoadingOptions { setMessage(getString(R.string.registering)) })
        // Registration goes through the login call, with the action "register" and an empty last
        // argument.
        presenter.login(userName, pwd, email, "register", "")
    }

    override fun onLoginSuccess() {
        activity?.finish()
        ToastUtils.showTextRes(context, R.string.register_success_hint)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the dialog with the view keeps it from outliving the fragment's views.
        hideLoading()
    }
}
