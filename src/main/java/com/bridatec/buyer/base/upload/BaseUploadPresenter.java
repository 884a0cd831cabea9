/*
 * Uploads a map of files to an API path through HttpRequest, acting as its own callback. On
 * success the raw response goes to onSuccessForResult. On failure onErrorForResult runs, then an
 * upload-failed toast is shown. Cancel and finish events are ignored.
 */
package com.bridatec.buyer.base.upload;

import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;

public abstract class BaseUploadPresenter implements HttpRequest.CommonCallbackExtra{

    public void uploadFile(String api, Map<String, File> fileMap) {
        HttpRequest.upLoadFile(api, fileMap, this);
    }

    @Override
    public void onSuccess(String result) {
        onSuccessForResult(result);
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The subclass hook runs before the toast and receives no exception detail.
        onErrorForResult();
        ShowToast.show(UIUtils.getContext(), "上传失败,请重新上传");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public abstract void onSuccessForResult(String result);

    public abstract void onErrorForResult();

}
