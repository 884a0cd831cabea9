/*
 * Callbacks for the back-side upload: response text on success, or an error.
 */
package com.bridatec.buyer.setting.certification.uploadback;

public interface IBackUploadView {
    void showBackUploadResult(String resposeResult);
    void showBackUploadError();
}
