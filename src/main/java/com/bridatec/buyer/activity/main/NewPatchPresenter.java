/*
 * Asks the server endpoint for the newest version through the base presenter's model, then passes
 * the raw reply string straight to the view's showNewPatchResult, with no parsing.
 */
package com.bridatec.buyer.activity.main;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * 检查版本
 */
public class NewPatchPresenter extends BasePresenter {
    private INewPatchView iNewPatchView;

    public NewPatchPresenter(INewPatchView iView) {
        super(iView);
        this.iNewPatchView = iView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("patch/v1/new_patch_v", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iNewPatchView.showNewPatchResult(resposeResult);
    }
}
