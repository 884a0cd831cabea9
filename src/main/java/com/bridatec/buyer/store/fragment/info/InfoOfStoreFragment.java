/*
 * Shows a seller store's address and phone from a SellerStore passed in the fragment arguments,
 * hides the opening-time row, and handles taps. Tapping the phone starts a direct call to the
 * displayed number, while tapping report only shows a notice that the feature is not open yet. The
 * layout id is handed to BaseFragment, and initSuccessView must run after the annotated TextViews
 * are injected, because initData writes to them.
 */
package com.bridatec.buyer.store.fragment.info;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.search.SellerStore;

import org.xutils.view.annotation.ViewInject;

public class InfoOfStoreFragment extends BaseFragment implements View.OnClickListener {
    private SellerStore sellerStore;
    @ViewInject(R.id.store_detail_storeinfo_time)
    private TextView mTvTime;
    @ViewInject(R.id.store_detail_storeinfo_address)
    private TextView mTvAddress;
    @ViewInject(R.id.store_detail_storeinfo_phone)
    private TextView mTvPhone;
    @ViewInject(R.id.store_detail_storeinfo_report)
    private TextView mTvReport;
    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_store_detail_storeinfo;
    }

    @Override
    public void initSuccessView() {
        // The arguments must carry a SellerStore under "store_bean"; without it this is null or
        // throws, and initData then fails on the first getter.
        sellerStore = (SellerStore) getArguments().getSerializable("store_bean");
        initData();
    }

    private void initData(){
        mTvTime.setVisibility(View.GONE);
        mTvAddress.setText(sellerStore.getAddress());
        // An empty phone only hides the row; the text and click listener are still set below.
        if(TextUtils.isEmpty(sellerStore.getPhone())){
            mTvPhone.setVisibility(View.GONE);
        }
        mTvPhone.setText(sellerStore.getPhone());
        mTvPhone.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.store_detail_storeinfo_phone:
                // ACTION_CALL dials at once instead of opening the dialer, which on Android needs
                // the CALL_PHONE permission; the number is read back from the view, so it is
                // whatever initData put there.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mTvPhone.getText().toString()));
                //启动
                startActivity(phoneIntent);
                break;
            case R.id.store_detail_storeinfo_report:
                ShowInfo("该功能暂未开放");
                break;
        }
    }
}
