/*
 * Forwards ad load outcomes to a LoadListener through one shared instance: success passes the
 * loaded AdModel list to onAdLoaded, errors pass code and message to onError, and a null listener
 * is ignored in both cases.
 */
package com.bytedance.sdk.openadsdk.core.component.dispatch;

import com.bytedance.sdk.openadsdk.core.callback.BaseCallbackDispatcher;
import com.bytedance.sdk.openadsdk.api.proxy.listener.load.LoadListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdModel;

import java.util.List;

/**
 * 加载监听类触发分发器
 */
public class LoadCallbackDispatcher extends BaseCallbackDispatcher<LoadListener, List<AdModel>> {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    public static final LoadCallbackDispatcher instance = new LoadCallbackDispatcher();

    public static LoadCallbackDispatcher getInstance() {
        return instance;
    }

    @Override
    public void dispatchSuccess(LoadListener listener, List<AdModel> successData) {
        if (listener != null) {
            listener.onAdLoaded(successData);
        }
    }

    @Override
    public void dispatchError(LoadListener listener, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    @Override
    public int getType() {
        return 6;
    }
}
