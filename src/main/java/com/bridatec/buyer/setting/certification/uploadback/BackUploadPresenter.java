/*
 * Passes the outcome of an upload run by BaseUploadPresenter on to an IBackUploadView. On success
 * the response string goes on unchanged; on failure the view's error method is called with no
 * details.
 */
package com.bridatec.buyer.setting.certification.uploadback;

import com.bridatec.buyer.base.upload.BaseUploadPresenter;

public class BackUploadPresenter extends BaseUploadPresenter {
    private IBackUploadView iBackUploadView;

    public BackUploadPresenter(IBackUploadView iBackUploadView) {
        this.iBackUploadView = iBackUploadView;
    }

    @Override
    public void onSuccessForResult(String resposeResult) {
        iBackUploadView.showBackUploadResult(resposeResult);
    }

    @Override
    public void onErrorForResult() {
        iBackUploadView.showBackUploadError();
    }
}
