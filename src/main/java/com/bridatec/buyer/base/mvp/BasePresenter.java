/*
 * Links a view to a model. The constructor obtains the model from bindModel. load tells the view a
 * load is starting, then fires the model's request. The model later calls onCallbackSuccess or
 * onCallbackError, which update the view before handing the result to the subclass.
 */
package com.bridatec.buyer.base.mvp;

import java.util.Map;

public abstract class BasePresenter implements IPresentCallback{

    private BaseModel mBaseModel;
    private BaseView mBaseView;


    public BasePresenter(BaseView baseView) {
        mBaseView = baseView;
        // bindModel runs inside this constructor, before the subclass constructor assigns its own
        // fields, so implementations must not depend on those fields.
        mBaseModel = bindModel();
    }

    public abstract BaseModel bindModel();

    @Override
    final public void onCallbackSuccess(String result) {
        mBaseView.onLoadSuccess();
        onSuccess(result);
    }

    @Override
    final public void onCallbackError(Throwable ex, boolean isOnCallback) {
        mBaseView.onLoadFail(ex, isOnCallback);
        onError(ex, isOnCallback);
    }

    public abstract void onSuccess(String result);

    /**
     * Empty by default, unlike the abstract onSuccess, so subclasses override it only when errors
     * need extra handling.
     */
    public void onError(Throwable ex, boolean isOnCallback) {}

    final public void load(Map<String, Object> map, String bodyContent, boolean show) {
        mBaseView.onLoadStart(show);
        mBaseModel.doHttp(map, bodyContent);
    }

}
