/*
 * A view that also receives a boolean outcome tagged with the reporting presenter's name, so one
 * view can serve several presenters.
 */
package com.bridatec.buyer.base.mvp;

public interface IBaseView extends BaseView{

    void onBaseViewResult(String presenterName, boolean data);
}
