/*
 * Each request runs the blocking call inside fromCallable, so nothing happens until subscription.
 * The connection then opens on the io scheduler and the parsed data is delivered on the main
 * thread. call builds a form-encoded query from the non-null params and sends it in the URL for
 * GET or in the body for POST. It adds the user's token as Authorization and turns a non-zero code
 * into ApiException, which reaches the subscriber's onError.
 */
package app.novel.basic.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.R
import app.util.getApp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.base.json.gson.GsonHelper
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * A failure the server reported: its code and message.
 */
class ApiException(val code: Int, message: String) : Exception(message)

/**
 * The app's HTTP client for its backend: JSON answers {code, msg, data}, requests on the io
 * scheduler, results on the main thread. The base URL is the base_url setting.
 */
object Api {

    /**
     * Read from resources on each access.
     */
    val baseUrl: String get() = getApp().getString(R.string.base_url)

    /**
     * A server path (such as a cover's "/cover/1.png") as a full URL.
     */
    fun fullUrl(path: String?): String? = when {
        // Null and absolute URLs (http or https) pass through unchanged. Otherwise exactly one
        // slash joins base and path, whether or not either side already has one.
        path == null || path.startsWith("http") -> path
        else -> baseUrl.trimEnd('/') + "/" + path.trimStart('/')
    }

    fun <T> get(path: String, type: Type, vararg params: Pair<String, Any?>): Observable<T> =
        request("GET", path, type, params)

    fun <T> post(path: String, type: Type, vararg params: Pair<String, Any?>): Observable<T> =
        request("POST", path, type, params)

    /**
     * A cold observable: each subscription makes a new HTTP call.
     */
    private fun <T> request(method: String, path: String, type: Type, params: Array<out Pair<String, Any?>>): Observable<T> =
        Observable.fromCallable { call<T>(method, path, type, params) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun <T> call(method: String, path: String, type: Type, params: Array<out Pair<String, Any?>>): T {
        // Null values are dropped, e.g. page to 2 and tag to null gives page=2.
        val query = params.filter { it.second != null }
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second.toString(), "UTF-8")}" }
        // POST keeps the query out of the URL and writes it as the body instead.
        val url = fullUrl(path) + if (method == "GET" && query.isNotEmpty()) "?$query" else ""
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // The header is sent only when a token exists.
            User.token()?.let { connection.setRequestProperty("Authorization", it) }
            if (method == "POST") {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(query.toByteArray()) }
            }
            val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            // A body that is not a JSON object, or one with no code field, throws here. Like an
            // HTTP or network failure, it ends up in onError.
            val json = JsonParser.parseString(body) as JsonObject
            val code = json.get("code").asInt
            if (code != 0) throw ApiException(code, json.get("msg").asString)
            val data = json.get("data")
            // Absent or null data yields Unit cast to T, so callers that expect no payload get
            // Unit rather than null.
            @Suppress("UNCHECKED_CAST")
            return (if (data == null || data.isJsonNull) Unit else GsonHelper.gson.fromJson<T>(data, type)) as T
        } finally {
            // Runs on success and failure alike.
            connection.disconnect()
        }
    }
}
