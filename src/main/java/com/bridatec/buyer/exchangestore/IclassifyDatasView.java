/*
 * View callback that receives the raw category response text.
 */
package com.bridatec.buyer.exchangestore;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IclassifyDatasView extends BaseView {
    void showClassifyDatasResult(String result);
}
