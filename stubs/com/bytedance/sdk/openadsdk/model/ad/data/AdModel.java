// Stand-in for the ad SDK (ads are not rebuilt): one loaded ad.
package com.bytedance.sdk.openadsdk.model.ad.data;

public class AdModel {
}
