/*
 * Posts a cash order to ADD_CASH_ORDERFORM_NEW and reports back through the view's
 * onBaseViewResult as a message plus a success flag. The reply is read as a BaseBean, and its code
 * decides the outcome.
 */
package com.bridatec.buyer.cash;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.GsonUtils;

public class CashApplyPresenter extends BasePresenter {
	private IBaseView iBaseView;

	public CashApplyPresenter(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode(Constants.API.ADD_CASH_ORDERFORM_NEW, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String resposeResult) {
        BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
        // Both values start as failure and change only after a parsed reply has been checked.
        boolean rs=false;
        String msg="申请失败";
        if (result!=null){
            // Only code 1 counts as success; any other code shows the server's result text as the
            // message. An unreadable reply (null) fails with the fixed message.
            if (result.getCode()==1){
                rs=true;
                msg="申请成功";
            }else {
                msg=result.getResult();
            }
        }
        iBaseView.onBaseViewResult(msg,rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		// A request error reports the same fixed failure text with false, after the base class has
		// handled the error.
		iBaseView.onBaseViewResult("申请失败", false);
	}
	

}
