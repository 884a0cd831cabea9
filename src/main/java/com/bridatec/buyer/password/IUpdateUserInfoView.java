/*
 * Receives the raw password-update reply string, or null when UpdatePasswordPresenter fails.
 */
package com.bridatec.buyer.password;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * update userinfo view interface
 *
 */
public interface IUpdateUserInfoView extends BaseView {


	void updateUserInfoResult(String result);

}
