/*
 * Validates the account forms and toggles password visibility. Each check runs the form's fields
 * in order with short-circuit &&, so onError hears only the first failing field and its code. A
 * field fails with one message when it is empty and with another when it does not fully match its
 * pattern. Password toggles keep their fields in the view's tag and are remembered weakly, so
 * reset can hide all of them.
 */
package lib.app.novel.user.account.helper

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import java.util.Collections
import java.util.WeakHashMap

/**
 * The checks of the account forms, each telling onError the field's code and the message, and
 * the password show/hide toggle.
 */
object AccountHelper {

    /**
     * Whole-string matches of 4 to 16 letters, digits or underscores, so "abc" fails with the
     * format message.
     */
    private val userNameRule = Regex("\\w{4,16}")
    /**
     * Six to 16 characters with no whitespace, so "abc 123" fails on the space.
     */
    private val passwordRule = Regex("\\S{6,16}")
    private val emailRule = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")
    /**
     * Eleven digits, the first of them a 1.
     */
    private val phoneRule = Regex("1\\d{10}")
    private val codeRule = Regex("\\d{6}")

    /**
     * Weak keys, so a bound toggle does not keep its screen alive after the screen is gone.
     */
    private val toggles = Collections.newSetFromMap(WeakHashMap<ImageView, Boolean>())

    /**
     * 1: the user name, 2: the password.
     */
    fun checkLogin(userName: String, pwd: String, onError: (code: Int, message: String?) -> Unit): Boolean =
        checkUserName(userName, onError) && checkPassword(2, pwd, onError)

    /**
     * 1: the user name, 2: the email, 3: the password, 4: the password typed again differs.
     */
    fun checkChangePassword(
        userName: String,
        email: String,
        pwd: String,
        againPwd: String,
        onError: (code: Int, message: String?) -> Unit
    ): Boolean = checkUserName(userName, onError) &&
            check(2, email, emailRule, "请输入邮箱", "邮箱格式不正确", onError) &&
            checkPassword(3, pwd, onError) &&
            (pwd == againPwd || fail(4, "两次输入的密码不一致", onError))

    /**
     * 1: the phone number.
     */
    fun checkPhone(phone: String, onError: (code: Int, message: String?) -> Unit): Boolean =
        check(1, phone, phoneRule, "请输入手机号", "手机号格式不正确", onError)

    /**
     * 1: the phone number, 2: the verification code.
     */
    fun checkBindPhone(phone: String, code: String, onError: (code: Int, message: String?) -> Unit): Boolean =
        checkPhone(phone, onError) && check(2, code, codeRule, "请输入验证码", "验证码为6位数字", onError)

    /**
     * Tapping the toggle shows or hides the passwords in the fields; they start hidden.
     */
    fun bindPasswordToggle(toggle: ImageView, fields: Array<EditText>) {
        // The tag holds the fields; anything else set as the tag later breaks the cast in
        // setPasswordVisible.
        toggle.tag = fields
        toggles.add(toggle)
        setPasswordVisible(toggle, false)
        toggle.setOnClickListener { setPasswordVisible(toggle, !toggle.isSelected) }
    }

    /**
     * Hides the passwords again: those of this toggle, or of every bound one when none is given.
     */
    fun reset(toggle: ImageView?, fields: Array<EditText>?) {
        // With both arguments given, the toggle is bound again and its fields are replaced; if
        // either is null, every remembered toggle is hidden.
        if (toggle != null && fields != null) bindPasswordToggle(toggle, fields)
        else toggles.toList().forEach { setPasswordVisible(it, false) }
    }

    private fun setPasswordVisible(toggle: ImageView, visible: Boolean) {
        toggle.isSelected = visible
        @Suppress("UNCHECKED_CAST")
        (toggle.tag as Array<EditText>).forEach {
            it.transformationMethod = if (visible) null else PasswordTransformationMethod.getInstance()
            // Puts the cursor after the last character once the display changes.
            it.setSelection(it.text.length)
        }
    }

    private fun checkUserName(userName: String, onError: (Int, String?) -> Unit) =
        check(1, userName, userNameRule, "请输入用户名", "用户名为4-16位字母、数字或下划线", onError)

    private fun checkPassword(code: Int, pwd: String, onError: (Int, String?) -> Unit) =
        check(code, pwd, passwordRule, "请输入密码", "密码为6-16位，不含空格", onError)

    private fun check(code: Int, value: String, rule: Regex, emptyMessage: String, wrongMessage: String, onError: (Int, String?) -> Unit) =
        when {
            // Empty is tested first, so an empty field gets its own message rather than the format
            // one.
            value.isEmpty() -> fail(code, emptyMessage, onError)
            !rule.matches(value) -> fail(code, wrongMessage, onError)
            else -> true
        }

    private fun fail(code: Int, message: String, onError: (Int, String?) -> Unit): Boolean {
        onError(code, message)
        return false
    }
}
