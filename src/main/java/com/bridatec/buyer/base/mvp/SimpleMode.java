/*
 * A model whose hooks are final and empty, for presenters that do all response handling through
 * the IPresentCallback calls BaseModel makes.
 */
package com.bridatec.buyer.base.mvp;

public class SimpleMode extends BaseModel{

    public SimpleMode(String api, IPresentCallback callback) {
        super(api, callback);
    }

    @Override
    final protected void onModeSuccess(String result) {

    }

    @Override
    final protected void onModeError(Throwable ex, boolean isOnCallback) {

    }
}
