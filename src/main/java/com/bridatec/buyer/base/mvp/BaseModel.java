/*
 * Wraps one API path and a presenter callback, and sends POST requests through HttpRequest with
 * itself as the callback. doHttp chooses a map-based or body-based POST depending on whether
 * bodyContent is empty. The response arrives later through onSuccess or onError, which pass it
 * first to the presenter callback and then to the subclass hook.
 */
package com.bridatec.buyer.base.mvp;

import android.text.TextUtils;

import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.NetworkUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.util.Map;

import org.xutils.common.Callback;

public abstract class BaseModel implements HttpRequest.CommonCallbackExtra {

    private String mApi;
    private IPresentCallback mCallback;

    public BaseModel(String api, IPresentCallback callback) {
        mApi = api;
        mCallback = callback;
    }

    /**
     * Final so the order cannot change: the presenter's onCallbackSuccess always runs before the
     * subclass hook onModeSuccess.
     */
    @Override
    final public void onSuccess(String result) {
        mCallback.onCallbackSuccess(result);
        onModeSuccess(result);
    }

    /**
     * Same fixed order as onSuccess: presenter first, then onModeError.
     */
    @Override
    final public void onError(Throwable ex, boolean isOnCallback) {
        mCallback.onCallbackError(ex, isOnCallback);
        onModeError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    protected abstract void onModeSuccess(String result);

    protected abstract void onModeError(Throwable ex, boolean isOnCallback);

    /**
     * 发送请求
     * @param bodyContent
     */
    public void doHttp(Map<String, Object> map, String bodyContent) {
        // A missing network only shows a toast; there is no return, so the request below is still
        // sent.
        if (!NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            ShowToast.show(UIUtils.getContext(), "网络连接失败");
        }
        // A null or empty body selects the map POST; a non-empty body is sent instead of the map,
        // and the map is not used.
        if (TextUtils.isEmpty(bodyContent)) {
            System.out.println("map");
            HttpRequest.sendPostWithMap(mApi, map, this);
        } else {
            System.out.println("bodyContent");
            HttpRequest.sendPostWithBody(mApi, bodyContent, this);
        }
    }

}
