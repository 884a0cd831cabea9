/*
 * Passes the outcome of an upload run by BaseUploadPresenter on to an IFrontUploadView. The
 * success hook forwards the raw response string, and the error hook calls the view's error display
 * with no details.
 */
package com.bridatec.buyer.setting.certification.uploadfront;

import com.bridatec.buyer.base.upload.BaseUploadPresenter;

public class FrontUploadPresenter extends BaseUploadPresenter {
    private IFrontUploadView iFrontUploadView;

    public FrontUploadPresenter(IFrontUploadView iFrontUploadView) {
        this.iFrontUploadView = iFrontUploadView;
    }

    @Override
    public void onSuccessForResult(String resposeResult) {

        iFrontUploadView.showFrontUploadResult(resposeResult);
    }

    @Override
    public void onErrorForResult() {
        iFrontUploadView.showFrontUploadError();
    }
}
