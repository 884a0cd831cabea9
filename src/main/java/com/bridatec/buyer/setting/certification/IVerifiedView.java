/*
 * Callback a view implements to receive the UserVerified result of real-name verification.
 */
package com.bridatec.buyer.setting.certification;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IVerifiedView extends BaseView{
    /**
     * 实名认证
     * @param verified
     */
    void onVerified(UserVerified verified);
}
