// Stand-in for the ad platform (ads are not rebuilt): a placeholder ad view (through the ad SDK's dispatcher and templates) and a reward video that reports loaded, completed, reward verified and closed.
package adplatform

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.novel.ad.AdPlatform
import app.novel.ad.RewardVideoAd
import app.novel.ad.listener.RewardVideoListener
import com.bytedance.sdk.openadsdk.api.proxy.listener.load.LoadListener
import com.bytedance.sdk.openadsdk.core.component.dispatch.LoadCallbackDispatcher
import com.bytedance.sdk.openadsdk.core.ugeno.template.templates.TemplateProvider
import com.bytedance.sdk.openadsdk.model.ad.data.AdModel
import lib.app.ad.AdLoader
import lib.app.base.util.Disposable

object LocalAdPlatform : AdPlatform {

    /**
     * Whether the next reward videos verify the reward (a test may turn it off).
     */
    var rewardVerified = true

    override fun rewardVideo(): RewardVideoAd = object : RewardVideoAd {
        override fun load(context: Context, posId: String, listener: RewardVideoListener) {
            Handler(Looper.getMainLooper()).post {
                listener.onAdLoaded()
                listener.onVideoComplete()
                if (rewardVerified) listener.onRewardVerify()
                listener.onAdClose()
            }
        }
    }

    val loader: AdLoader = object : AdLoader {
        override fun requestAd(posId: String, count: Int, activity: FragmentActivity?, listener: AdLoader.Listener): Disposable? {
            val context = activity ?: return null
            var disposed = false
            // The ad SDK's dispatcher hands the loaded ads over; the view shows the ad's template.
            val loadListener = object : LoadListener {
                override fun onAdLoaded(ads: List<AdModel>) {
                    if (!disposed) listener.onAdLoaded(placeholder(context, TemplateProvider().getTemplate(ads[0], 0, 0)) { listener.onClose() }, null, null)
                }

                override fun onError(code: Int, msg: String) = listener.onAdError(msg, code)
            }
            Handler(Looper.getMainLooper()).post {
                LoadCallbackDispatcher.getInstance().dispatchSuccess(loadListener, List(count) { AdModel() })
            }
            return Disposable { disposed = true }
        }
    }

    /**
     * The ad: a word on a plain block, with a close button.
     */
    private fun placeholder(context: Context, template: String, onClose: () -> Unit): View = LinearLayout(context).apply {
        contentDescription = template
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#FFF3C4"))
        minimumHeight = 120
        addView(TextView(context).apply { text = "广告" }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = "关闭"
            setPadding(24, 24, 24, 24)
            setOnClickListener { onClose() }
        })
    }
}
