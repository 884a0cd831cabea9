/*
 * Shows a store's evaluation score, taken from the SellerStore passed in the fragment arguments
 * under "store_bean", in a single TextView once the success layout is ready.
 */
package com.bridatec.buyer.store.fragment.evaluate;

import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.search.SellerStore;

import org.xutils.view.annotation.ViewInject;

public class EvaluateOfStoreFragment extends BaseFragment{
    @ViewInject(R.id.store_detail_evaluate_fen)
    private TextView mTvEvaluateFen;
    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_store_detail_evaluate;
    }

    @Override
    public void initSuccessView() {
        SellerStore sellerStore = (SellerStore) getArguments().getSerializable("store_bean");
        // The score is shown with ".0" added to it, so a getCountEvaluate() of 4 shows as "4.0".
        mTvEvaluateFen.setText(sellerStore.getCountEvaluate()+".0");
    }
}
