// Stand-in for the ad SDK (ads are not rebuilt): the listener of an ad load.
package com.bytedance.sdk.openadsdk.api.proxy.listener.load;

import com.bytedance.sdk.openadsdk.model.ad.data.AdModel;

import java.util.List;

public interface LoadListener {

    void onAdLoaded(List<AdModel> ads);

    void onError(int code, String msg);
}
