/*
 * Reads a raw resource whole as UTF-8 text, closing the stream through use, and parses it with
 * GsonHelper into the given type.
 */
package lib.common.base.utils

import android.content.Context
import androidx.annotation.RawRes
import shared.base.json.gson.GsonHelper
import java.lang.reflect.Type

object RawJsonUtils {

    fun <T> readJson(context: Context, @RawRes id: Int, type: Type): T =
        GsonHelper.fromJson(context.resources.openRawResource(id).use { it.readBytes().toString(Charsets.UTF_8) }, type)
}
