/*
 * Each call posts one request and passes the result through request. On failure, request shows the
 * error text in a toast, hides the loading dialog if the view has one and hands on null. A success
 * callback therefore gets true only when the request succeeded, and login also stores the returned
 * user before it tells the view.
 */
package lib.app.novel.user.account.presenter

import app.novel.basic.network.Api
import app.util.getApp
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.error.ErrorMessages
import io.reactivex.Observable
import lib.app.base.mvp.MvpPresenter
import lib.app.basic.mvp.LoadingView
import lib.app.basic.util.ToastUtils

interface UserPresenter {
    /**
     * type "login" signs in, "register" creates the account (with its email) and signs in.
     */
    fun login(userName: String, pwd: String, email: String, type: String, code: String)

    fun changePassword(userName: String, pwd: String, email: String, againPwd: String)

    fun sendVerifyCode(phone: String, type: String)

    fun bindPhone(phone: String, code: String)
}

/**
 * Told how the account requests end; a failure's message is shown already.
 */
interface UserView {
    fun onLoginSuccess() {}
    fun onPasswordChanged(success: Boolean) {}
    fun onVerifyCodeSent(success: Boolean) {}
    fun onPhoneBound(success: Boolean) {}
}

/**
 * The account requests on the server; a login keeps the session in User.
 */
class UserPresenterImpl : MvpPresenter<UserView>(UserView::class.java), UserPresenter {

    /**
     * type is used as the last path segment, and email and code are sent whatever the type.
     */
    override fun login(userName: String, pwd: String, email: String, type: String, code: String) = request(
        Api.post("api/user/$type", User::class.java, "userName" to userName, "password" to pwd, "email" to email, "code" to code)
    ) { user: User? ->
        if (user != null) {
            // The session is stored before the view is told, so the view can already read it.
            User.login(user)
            view?.onLoginSuccess()
        }
    }

    override fun changePassword(userName: String, pwd: String, email: String, againPwd: String) = request(
        Api.post("api/user/password", Any::class.java, "userName" to userName, "password" to pwd, "email" to email)
    ) { result: Any? -> view?.onPasswordChanged(result != null) }

    override fun sendVerifyCode(phone: String, type: String) = request(
        Api.post("api/sms/send", Any::class.java, "phone" to phone, "type" to type)
    ) { result: Any? -> view?.onVerifyCodeSent(result != null) }

    override fun bindPhone(phone: String, code: String) = request(
        Api.post("api/user/bind_phone", Any::class.java, "phone" to phone, "code" to code)
    ) { result: Any? -> view?.onPhoneBound(result != null) }

    /**
     * done gets the result, or null when the request failed.
     */
    private fun <T : Any> request(call: Observable<T>, done: (T?) -> Unit) {
        call.subscribe({ done(it) }, {
            // The application context keeps the toast working after the screen is gone.
            ToastUtils.showText(getApp(), ErrorMessages.getMessage(it))
            (view as? LoadingView)?.hideLoading()
            // Called last, after the toast and the hiding, so the view's failure callback follows
            // them.
            done(null)
        })
    }
}
