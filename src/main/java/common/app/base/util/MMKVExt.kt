package common.app.base.util

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import shared.base.json.gson.GsonHelper

/**
 * The list kept as JSON under the key, or null when there is none.
 */
inline fun <reified T> MMKV.getList(key: String): List<T>? =
    decodeString(key)?.let { GsonHelper.fromJson<List<T>>(it, TypeToken.getParameterized(List::class.java, T::class.java).type) }
