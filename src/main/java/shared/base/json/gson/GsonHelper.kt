/*
 * Shares one Gson instance. Pass a Type from a TypeToken for generic targets such as lists, which
 * a Class can't express.
 */
package shared.base.json.gson

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonHelper {

    val gson = Gson()

    fun toJson(obj: Any?): String = gson.toJson(obj)

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
