/*
 * Robolectric tests that drive the account screens through real clicks against the TestSupport
 * server. They cover logging in from the me tab and out again, registering, changing a password,
 * clearing an unsent form, binding a phone, and a failed code request. Helpers build the
 * activities, fill and tap fields, and read the latest toast and dialog, with each tap followed by
 * TestSupport.idle() so its effects are in place before the checks. accountRules tests the
 * AccountHelper input checks directly, reading the error code each check reports.
 */
package com.lanlatra.novel

import android.content.DialogInterface
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.novel.basic.network.Api
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.index.ui.fragment.IndexMeFragment2
import com.lanlatra.novel.modules.user.ui.BindPhoneActivity
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.modules.user.ui.LoginFragment
import com.lanlatra.novel.modules_user.R
import lib.app.novel.user.account.helper.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    /**
     * Builds a fresh MainActivity and returns the view of its only IndexMeFragment2; single()
     * fails if there isn't exactly one.
     */
    private fun meTab(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        return main.supportFragmentManager.fragments.filterIsInstance<IndexMeFragment2>().single().requireView()
    }

    private fun <T : FragmentActivity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { TestSupport.idle() }

    /**
     * The fragment in the login activity's container, which changes as the user switches between
     * the login, register and change-password forms.
     */
    private fun form(activity: LoginActivity) = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!

    private fun View.type(vararg fields: Pair<Int, String>) = fields.forEach { findViewById<EditText>(it.first).setText(it.second) }

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /**
     * Accepts the dialog raised by the first login or register submit in an activity; later
     * submits in the same activity don't raise it again, as the tests below rely on.
     */
    private fun agree() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The loading dialog shows while the request runs; its failure shows the message and hides it. */
    private fun View.failsWhileLoading(id: Int, loadingText: String, message: String) {
        findViewById<View>(id).performClick()
        // Taken right after the click and before idling, so it is the loading dialog rather than
        // anything the response brings.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.texts(loading.window!!.decorView).contains(loadingText))
        TestSupport.idle()
        assertEquals(message, toast())
        assertFalse(loading.isShowing)
    }

    /** An account made on the server for a test, with the password "oldpass1". */
    private fun account(name: String): User {
        // Registers through the API directly so the test starts with a known account; user!! fails
        // the test if registration didn't succeed.
        var user: User? = null
        Api.post<User>("api/user/register", User::class.java, "userName" to name, "password" to "oldpass1", "email" to "$name@example.com")
            .subscribe { user = it }
        TestSupport.idle()
        return user!!
    }

    @Test
    fun guestLogsInFromTheMeTabKeepsTheSessionAndLogsOut() {
        TestSupport.server()
        val me = meTab()
        assertEquals(listOf("登录 / 注册", "阅读历史"), TestSupport.texts(me))
        me.tap(com.lanlatra.novel.modules_index.R.id.tv_user_name)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val login = start(LoginActivity::class.java, next)
        val root = form(login).requireView()
        // Submitting with both fields empty first asks for agreement, then rejects the empty user
        // name and focuses its field.
        root.tap(R.id.tv_login)
        agree()
        assertEquals("请输入用户名", toast())
        assertTrue(root.findViewById<EditText>(R.id.et_user_name).isFocused)
        val password = root.findViewById<EditText>(R.id.et_password)
        // The eye toggles the password between plain (no transformation) and masked.
        root.tap(R.id.iv_hidden_showin)
        assertEquals(null, password.transformationMethod)
        root.tap(R.id.iv_hidden_showin)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        root.type(R.id.et_user_name to "reader", R.id.et_password to "12345x")
        // The wrong password passes the local check and fails on the server, which is why the
        // loading dialog appears first.
        root.failsWhileLoading(R.id.tv_login, "登录中...", "用户名或密码错误")
        root.type(R.id.et_password to "123456")
        root.tap(R.id.tv_login)
        assertEquals("登录成功", toast())
        assertTrue(login.isFinishing)
        // the me tab heard "login"; a new start keeps the session
        assertEquals(listOf("reader", "绑定手机", "阅读历史", "退出登录"), TestSupport.texts(me))
        // A second MainActivity shows the same user, so the session outlives the activity.
        val again = meTab()
        assertEquals(listOf("reader", "绑定手机", "阅读历史", "退出登录"), TestSupport.texts(again))
        again.tap(com.lanlatra.novel.modules_index.R.id.tv_logout)
        assertFalse(User.isLogin())
        // The first me tab follows the logout too, not only a freshly built one.
        assertEquals(listOf("登录 / 注册", "阅读历史"), TestSupport.texts(me))
    }

    @Test
    fun registerFormCreatesTheAccountAndLogsIn() {
        TestSupport.server()
        val login = start(LoginActivity::class.java)
        form(login).requireView().tap(R.id.tv_register)
        val root = form(login).requireView()
        root.type(R.id.et_user_name to "newreader", R.id.et_email to "new@example.com", R.id.et_password to "secret1",
            R.id.et_again_password to "secret2")
        // Mismatched passwords are caught on submit and clear only the confirmation field.
        root.tap(R.id.tv_register)
        agree()
        assertEquals("两次输入的密码不一致", toast())
        assertEquals("", root.findViewById<EditText>(R.id.et_again_password).text.toString())
        root.type(R.id.et_again_password to "secret1")
        // No agreement dialog appears this time, since it was accepted on the first submit.
        root.tap(R.id.tv_register)
        assertEquals("注册成功", toast())
        assertTrue(login.isFinishing)
        assertEquals("newreader", User.name())
    }

    @Test
    fun changePasswordReturnsToTheLoginFormWhichTakesTheNewPassword() {
        TestSupport.server()
        account("changer")
        val login = start(LoginActivity::class.java)
        form(login).requireView().tap(R.id.tv_forge_pwd)
        val root = form(login).requireView()
        root.type(R.id.et_user_name to "changer", R.id.et_email to "other@example.com", R.id.et_password to "newpass1",
            R.id.et_again_password to "newpass1")
        root.failsWhileLoading(R.id.tv_change, "修改密码中...", "用户名与邮箱不匹配")
        root.type(R.id.et_email to "changer@example.com")
        root.tap(R.id.tv_change)
        assertEquals("密码修改成功，请重新登录", toast())
        val back = form(login)
        assertTrue(back is LoginFragment)
        back.requireView().type(R.id.et_user_name to "changer", R.id.et_password to "newpass1")
        back.requireView().tap(R.id.tv_login)
        // The login form still asks for agreement, since the change form's submit didn't.
        agree()
        assertTrue(login.isFinishing)
        assertEquals("changer", User.name())
    }

    @Test
    fun leavingTheChangePasswordFormUnsentClearsItsInputs() {
        TestSupport.server()
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        form(login).requireView().tap(R.id.tv_forge_pwd)
        // tv_login on the change-password form switches back to the login form without sending
        // anything.
        form(login).requireView().tap(R.id.tv_login)
        assertTrue(form(login) is LoginFragment)
        form(login).requireView().tap(R.id.tv_forge_pwd)
        // The EditText is kept so its text can be read after the activity is destroyed.
        val email = form(login).requireView().findViewById<EditText>(R.id.et_email)
        email.setText("a@b.cn")
        login.onBackPressed()
        controller.pause().stop().destroy()
        assertEquals("", email.text.toString())
    }

    @Test
    fun bindPhoneSendsTheCodeWithTheCountdownAndBinds() {
        val server = TestSupport.server()
        // Logs the fresh account in locally so the me tab shows the bind-phone entry.
        User.login(account("binder"))
        meTab().tap(com.lanlatra.novel.modules_index.R.id.tv_bind_phone)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val bind = start(BindPhoneActivity::class.java, next)
        val root = bind.window.decorView
        val getCode = bind.findViewById<TextView>(R.id.tv_get_code)
        root.type(R.id.et_phone to "2390000")
        // A seven-digit number is refused with the format message.
        root.tap(R.id.tv_get_code)
        assertEquals("手机号格式不正确", toast())
        root.type(R.id.et_phone to "13900001111")
        root.tap(R.id.tv_get_code)
        assertEquals("验证码发送成功", toast())
        // After a send, the button is disabled and shows a countdown starting at 60.
        assertFalse(getCode.isEnabled)
        assertEquals("发送验证码(60)秒", getCode.text.toString())
        root.tap(R.id.tv_bind)
        assertEquals("请输入验证码", toast())
        // The code is read from what the test server recorded for this number.
        root.type(R.id.et_code to server.lastSmsCode("13900001111"))
        root.tap(R.id.tv_bind)
        assertEquals("绑定成功", toast())
        assertTrue(bind.isFinishing)
    }

    @Test
    fun failedSendRestoresTheCodeButtonAtOnce() {
        // With the server stopped, the send fails; the finally block starts it again for later
        // tests.
        TestSupport.server().stop()
        try {
            val bind = start(BindPhoneActivity::class.java)
            bind.window.decorView.type(R.id.et_phone to "13900002222")
            bind.window.decorView.tap(R.id.tv_get_code)
            val getCode = bind.findViewById<TextView>(R.id.tv_get_code)
            assertEquals("网络连接失败", toast())
            // The failure re-enables the button with its plain label at once, without waiting out
            // a countdown.
            assertTrue(getCode.isEnabled)
            assertEquals("发送验证码", getCode.text.toString())
        } finally {
            TestSupport.server()
        }
    }

    /**
     * Runs a check with a callback that records the reported code, asserts that the check returns
     * true exactly when no code was reported, and returns the code. For example, checkLogin("",
     * "123456") reports 1 and returns false, so the helper yields 1.
     */
    private fun error(check: ((Int, String?) -> Unit) -> Boolean): Int {
        var code = 0
        assertEquals(check { c, _ -> code = c }, code == 0)
        return code
    }

    @Test
    fun accountRules() {
        // Codes number the failing field in argument order: 1 is the user name and 2 the password,
        // and for checkChangePassword 2 is the email, 3 the password and 4 the confirmation. 0
        // means every field passed.
        assertEquals(1, error { AccountHelper.checkLogin("", "123456", it) })
        // A symbol makes the name invalid, just as a space makes the password invalid below.
        assertEquals(1, error { AccountHelper.checkLogin("r!", "123456", it) })
        assertEquals(2, error { AccountHelper.checkLogin("reader", "", it) })
        assertEquals(2, error { AccountHelper.checkLogin("reader", "12 456", it) })
        assertEquals(0, error { AccountHelper.checkLogin("reader", "123456", it) })
        assertEquals(1, error { AccountHelper.checkChangePassword("ab", "a@b.cn", "123456", "123456", it) })
        assertEquals(2, error { AccountHelper.checkChangePassword("reader", "a@b", "123456", "123456", it) })
        // A five-character password is refused, while six characters pass.
        assertEquals(3, error { AccountHelper.checkChangePassword("reader", "a@b.cn", "12345", "12345", it) })
        assertEquals(4, error { AccountHelper.checkChangePassword("reader", "a@b.cn", "123456", "", it) })
        assertEquals(0, error { AccountHelper.checkChangePassword("reader", "a@b.cn", "123456", "123456", it) })
        // An eleven-digit number that starts with 2 is refused.
        assertEquals(1, error { AccountHelper.checkPhone("23800138000", it) })
        // A letter in the code makes checkBindPhone report 2.
        assertEquals(2, error { AccountHelper.checkBindPhone("13800138000", "12a456", it) })
        assertEquals(0, error { AccountHelper.checkBindPhone("13800138000", "123456", it) })
    }
}
