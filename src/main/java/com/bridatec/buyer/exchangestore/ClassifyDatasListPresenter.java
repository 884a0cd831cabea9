/*
 * Requests the root goods categories from the mall/v1/bridatec_goods_class_root endpoint through
 * SimpleMode and passes the raw response text to the view.
 */
package com.bridatec.buyer.exchangestore;

import android.util.Log;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ClassifyDatasListPresenter extends BasePresenter {
    private IclassifyDatasView iclassifyDatasView;
    ClassifyDatasListPresenter(IclassifyDatasView iclassifyDatasView){
        super(iclassifyDatasView);
        this.iclassifyDatasView=iclassifyDatasView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("mall/v1/bridatec_goods_class_root", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iclassifyDatasView.showClassifyDatasResult(resposeResult);
        Log.e("",resposeResult);

    }

    /**
     * A failure still calls back into the view, with an empty string, which the fragment's Gson
     * parse turns into no list and a no-data message.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        iclassifyDatasView.showClassifyDatasResult("");
    }
}
