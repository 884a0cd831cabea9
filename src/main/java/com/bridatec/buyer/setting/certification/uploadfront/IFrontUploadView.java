/*
 * Callbacks for the front-side upload: response text on success, or an error.
 */
package com.bridatec.buyer.setting.certification.uploadfront;

public interface IFrontUploadView {
    void showFrontUploadResult(String resposeResult);
    void showFrontUploadError();
}
