/*
 * Lets the user bind a phone number with a verification code. Requesting a code checks the phone
 * field, disables the get-code button behind a 60-second countdown and asks the presenter to send
 * the code. Submitting checks phone and code and asks the presenter to bind them. Results return
 * through the UserView callbacks: a failed send undoes the countdown, and a successful bind leaves
 * the screen. phoneNumber and verifyCode carry the trimmed inputs from the validation step to the
 * presenter call.
 */
package com.lanlatra.novel.modules.user.ui

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules_user.R
import lib.app.base.mvp.PresenterBinding
import lib.app.base.mvp.lazyPresenter
import lib.app.basic.util.ToastUtils
import lib.app.basic.util.WindowUtils
import lib.app.novel.user.account.helper.AccountHelper
import lib.app.novel.user.account.presenter.UserPresenter
import lib.app.novel.user.account.presenter.UserPresenterImpl
import lib.app.novel.user.account.presenter.UserView
import lib.views.binding.fragment.bindView

@PresenterBinding(UserPresenterImpl::class)
class BindPhoneActivity : BaseActivity(), UserView {

    private val etPhone: EditText by bindView(R.id.et_phone)
    private val etCode: EditText by bindView(R.id.et_code)
    private val tvGetCode: TextView by bindView(R.id.tv_get_code)

    private val presenter: UserPresenter by lazyPresenter(this)

    /**
     * Holds the running countdown so that onVerifyCodeSent and onDestroy can cancel it; it stays
     * null until the first code request passes validation.
     */
    private var countDownTimer: CountDownTimer? = null

    private val tickInterval = 1000L // 计时间隔
    /**
     * With these two values the timer ticks about once a second over 60 seconds, so the label
     * counts down from about 60 to 0.
     */
    private val timeoutMillis = 60000L // 总计时时间1分钟

    override fun getLayoutId(): Int = R.layout.activity_bind_phone

    override fun initView() {
        bindBack(R.id.ib_back)

        tvGetCode.setOnClickListener {
            requestVerifyCode()
        }

        setViewClickListener(R.id.tv_bind) {
            submitBind()
        }
    }

    /**
     * 手机号
     */
    private var phoneNumber: String? = null
    /**
     * 验证码
     */
    private var verifyCode: String? = null

    /**
     * Reads and trims both inputs and validates them with checkBindPhone, which reports problems
     * through the callback; the presenter is called only when it returns true.
     */
    private fun submitBind() {
        val phone = etPhone.text.trim().toString()
        val vCode = etCode.text.trim().toString()
        // The !! in the later presenter call cannot fail, because both fields are set to non-null
        // strings here first.
        phoneNumber = phone
        verifyCode = vCode

        val check =
            AccountHelper.checkBindPhone(
                phone,
                vCode
            ) { code: Int, message: String? ->
                when (code) {
                    // Code 1 empties the phone field and code 2 empties the code field, each then
                    // reopening the keyboard on that field; any other code only shows the message.
                    1 -> {
                        etPhone.setText(null)
                        WindowUtils.showSoftInput(etPhone)
                    }

                    2 -> {
                        etCode.setText(null)
                        WindowUtils.showSoftInput(etCode)
                    }
                }

                // The message is shown on every callback invocation, whatever the code.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        if (!check) {
            return
        }
        WindowUtils.hideSoftInput(etCode)
        presenter.bindPhone(phoneNumber!!, verifyCode!!)
    }

    /**
     * Same pattern as submitBind, but only the phone is validated and the request goes to
     * sendVerifyCode instead.
     */
    private fun requestVerifyCode() {
        val phone = etPhone.text.trim().toString()
        phoneNumber = phone
        val check =
            AccountHelper.checkPhone(
                phone
            ) { code: Int, message: String? ->
                when (code) {
                    1 -> {
                        etPhone.setText(null)
                        WindowUtils.showSoftInput(etPhone)
                    }
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        if (!check) {
            return
        }

        // The countdown starts before the request is sent, so the button is disabled at once and
        // cannot be tapped again while the send is pending.
        startCountDown()
        WindowUtils.hideSoftInput(etPhone)
        // Each request from this screen passes the fixed second argument "bindMobile".
        presenter.sendVerifyCode(phoneNumber!!, "bindMobile")
    }

    /**
     * 获取验证码倒计时
     */
    private fun startCountDown() {
        // The button stays disabled until onFinish runs or a failed send re-enables it.
        tvGetCode.isEnabled = false
        countDownTimer = object : CountDownTimer(timeoutMillis, tickInterval) {
            override fun onTick(millisUntilFinished: Long) { // 计时过程显示
                // Integer division truncates the remaining time, for example 59400 ms / 1000 shows
                // 59.
                val time = millisUntilFinished / tickInterval
                tvGetCode.text = "发送验证码(${time})秒"
            }

            override fun onFinish() { // 计时完毕显示
                tvGetCode.isEnabled = true
                tvGetCode.text = "发送验证码"
            }
        }
        // 开始倒计时
        countDownTimer?.start()
    }

    /**
     * Only success is handled; on failure the screen stays open with its inputs.
     */
    override fun onPhoneBound(success: Boolean) {
        if (success) {
            ToastUtils.showText(context, "绑定成功")
            onBackPressed()
        }
    }

    override fun onVerifyCodeSent(success: Boolean) {
        if (success) {
            ToastUtils.showText(context, "验证码发送成功")
        } else {
            // On a failed send the countdown is stopped and the button is restored at once, so the
            // user can retry without waiting 60 seconds.
            countDownTimer?.cancel()
            tvGetCode.isEnabled = true
            tvGetCode.text = "发送验证码"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the timer from updating tvGetCode after the activity is gone.
        countDownTimer?.cancel()
        etPhone.setText("")
        etCode.setText("")
    }
}
