/*
 * Adds channel=name to a URL, encoded; an existing channel parameter is kept alongside the new
 * one.
 */
package lib.app.basic.url

import android.net.Uri
import com.lanlatra.novel.sharebean.ChannelInfo

object UrlUtils {

    fun appendChannel(url: String, channel: ChannelInfo): String =
        Uri.parse(url).buildUpon().appendQueryParameter("channel", channel.name).build().toString()
}
