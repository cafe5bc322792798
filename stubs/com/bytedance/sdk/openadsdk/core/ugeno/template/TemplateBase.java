// Stand-in for the ad SDK (ads are not rebuilt): the base of its layout template providers.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import com.bytedance.sdk.openadsdk.model.ad.data.AdModel;

public abstract class TemplateBase {

    /**
     * The layout template (UGeno JSON text) for an ad in a scene.
     */
    public abstract String getTemplate(AdModel adModel, int scene, int index);
}
