// Stand-in for the ad SDK (ads are not rebuilt): the dispatcher base its LoadCallbackDispatcher extends.
package com.bytedance.sdk.openadsdk.core.callback;

/**
 * Hands a load's result or error to its listener.
 */
public abstract class BaseCallbackDispatcher<L, D> {

    public abstract void dispatchSuccess(L listener, D successData);

    public abstract void dispatchError(L listener, int errorCode, String errorMsg);

    public abstract int getType();
}
