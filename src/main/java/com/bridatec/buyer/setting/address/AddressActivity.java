/*
 * Lists the user's saved addresses and supports adding and deleting them, plus picking one when
 * started with the boolean_key extra. AddressListPresenter loads the list into mDatas, which the
 * adapter shares. Adding goes through EditAddressActivity and triggers a clear and reload.
 * Deleting runs from the adapter's delete callback through a confirm dialog to
 * DeleteAddressPresenter, with mCurPosition carrying the chosen row between those calls.
 */
package com.bridatec.buyer.setting.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.R;
import com.bridatec.buyer.adapter.AddressListAdapter;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IAddressListView, AddressListAdapter.OnDeleteListener, DialogUtils.OnConfirmListener, IDeleteAddressView {
    @ViewInject(R.id.tv_address_des)
    private TextView mTvNoAddressDes;
    @ViewInject(R.id.lv_address_info)
    private ListView mLvAddress;
    @ViewInject(R.id.tv_address_add)
    private TextView mTvAdd;
    /**
     * The same list instance is handed to the adapter, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<UserAddress> mDatas;
    private AddressListAdapter mAdapter;
    /**
     * Row index set by onDelete and read later by onConfirmClick and showDeleteAddressResult.
     */
    private int mCurPosition;


    @Override
    public int successViewLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("收货地址管理");
        mDatas = new ArrayList<>();
        mAdapter = new AddressListAdapter(this, mDatas);
        mLvAddress.setAdapter(mAdapter);
        mTvAdd.setOnClickListener(this);
        // Only the presence of the extra matters, not its value. In picking mode a row tap returns
        // that address, and back finishes with RESULT_OK and no data.
        if (getIntent().hasExtra("boolean_key")) {
            mLvAddress.setOnItemClickListener(this);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        requestAddressList();
    }

    // 请求地址数据
    private void requestAddressList() {
        Map<String, Object> map = new HashMap<String, Object>();
        // 获取用户userId
        map.put("userId", SPUtils.getLong(this,"user_id"));
        // The reply comes to showAddressListResult. If the request fails, the list stays as it is,
        // because AddressListPresenter's onError is empty.
        new AddressListPresenter(this).load(map, null, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_add:
                UIUtils.openActivityForResult(this, EditAddressActivity.class, null, Constants.ADD_ADDRESS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // showAddressListResult appends to mDatas, so clearing first keeps the reload from adding
        // the new entries after the old ones.
        if (resultCode == RESULT_OK && requestCode == Constants.ADD_ADDRESS_REQUEST_CODE) {
            // 由地址添加和编辑界面过来
            // 清空数据
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            // 重新加载数据
            requestAddressList();
        }
    }

    // 返回界面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 将item中的数据，返回给调用界面
        Intent intent = getIntent();
        // This putExtra call compiles only because UserAddress is Serializable or Parcelable.
        intent.putExtra("replace_address", mDatas.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showAddressListResult(String result) {
        // The TypeToken keeps the generic List<UserAddress> type so Gson builds UserAddress items.
        List<UserAddress> userAddresses = new Gson().fromJson(result, new TypeToken<List<UserAddress>>() {
        }.getType());
        mDatas.addAll(userAddresses);
        mAdapter.notifyDataSetChanged();
        // 设置监听
        mAdapter.setOnDeleteListener(this);
    }

    @Override
    public void onDelete(int position) {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog(getString(R.string.delete_address_title), getString(R.string.delete_address_des));
        dialogUtils.setOnConfirmClickListener(this);
        // The position is kept so the dialog's confirm callback, which receives no position, knows
        // which row to delete.
        mCurPosition = position;
    }

    /**
     * 点击：确定删除
     */
    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // No request map is sent; the second argument of load is the address id as a string.
        new DeleteAddressPresenter(this).load(null, mDatas.get(mCurPosition).getId().toString(), true);
    }

    @Override
    public void showDeleteAddressResult(String result) {
        BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
        // The code is compared as a string. Code 0 only shows the message, code 1 also removes the
        // row at mCurPosition, and any other code does nothing.
        if (TextUtils.equals(baseVo.getCode().toString(), "0")) {
            ShowInfo(baseVo.getResult());
        } else if (TextUtils.equals(baseVo.getCode().toString(), "1")) {
            mDatas.remove(mCurPosition);
            mAdapter.notifyDataSetChanged();
            ShowInfo(baseVo.getResult());
        }
    }
}
