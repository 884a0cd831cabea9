/*
 * Callback a view implements to receive the real-name certification result as text.
 */
package com.bridatec.buyer.setting.certification;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ICertificationView extends BaseView {
    /**
     * 显示实名认证结果
     * @param resultResponse
     */
    void showCertificationResult(String resultResponse);

}
