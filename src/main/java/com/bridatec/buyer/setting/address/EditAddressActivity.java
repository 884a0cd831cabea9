/*
 * Lets the user enter a contact, phone, area and detailed address, and saves them as a new
 * address. Tapping the area row opens SelectAddressActivity for a result, and onActivityResult
 * stores the picked Area and shows its joined names. Tapping commit validates the fields, builds
 * both a UserAddress and a request map from the same values, and sends the map through
 * AddAddressPresenter. The reply comes back in showAddAddressResult, which on success returns the
 * built UserAddress to the caller and finishes.
 */
package com.bridatec.buyer.setting.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener, IAddAddressView {

	@ViewInject(R.id.et_editaddress_contact) private EditText mEtContact;
	@ViewInject(R.id.et_editaddress_phonenum)private EditText mEtPhoneNum;
	@ViewInject(R.id.et_editaddress_detailaddress)private EditText mEtDetail;
	@ViewInject(R.id.tv_editaddress_city)private TextView mTvCity;
	@ViewInject(R.id.ll_editaddress_city)private LinearLayout mLlCity;
	@ViewInject(R.id.tv_editaddress_commit)private TextView mTvCommit;

    /**
     * The Area picked in SelectAddressActivity; it is assigned only in onActivityResult and read
     * for its id when committing.
     */
    private Area returnArea;
    /**
     * Built in editRequest before the request is sent, so that showAddAddressResult can return it
     * once the server accepts the save.
     */
    private UserAddress userAddress;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_editaddress;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("地址编辑");
		mLlCity.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_editaddress_city:
			// No extras are passed, so SelectAddressActivity does not open the area store and
			// instead returns the area with RESULT_OK.
			UIUtils.openActivityForResult(this, SelectAddressActivity.class, null, Constants.AREA_REQUEST_CODE);
			break;
		case R.id.tv_editaddress_commit:
			editRequest();
			break;
		}		
	}

	private void editRequest() {
		String name = mEtContact.getText().toString().trim();
		String phone = mEtPhoneNum.getText().toString().trim();
		String detailAddress = mEtDetail.getText().toString().trim();
		String city = mTvCity.getText().toString().trim();
		// Fields are checked in this order and only the first missing one is reported; the phone
		// is not checked.
		if (TextUtils.isEmpty(name)){
			ShowInfo("请填写联系人");
		}else if(TextUtils.isEmpty(city)){
			ShowInfo("请选择地区");
		}else if(TextUtils.isEmpty(detailAddress)){
			ShowInfo("请填写详细地址");
		} else{
			userAddress = new UserAddress();
			userAddress.setCallName(name);
			userAddress.setPhone(phone);
			// returnArea is assigned only in onActivityResult, the same step that fills mTvCity
			// with the area names.
			userAddress.setAreaId(returnArea.getId());
			// The stored address is the area text followed directly by the detail;
			// SelectAddressActivity ends each name with a space, so "Guangdong Shenzhen " plus
			// "Road 1" gives "Guangdong Shenzhen Road 1".
			userAddress.setAddressInfo(city+detailAddress);
			userAddress.setUserId(SPUtils.getLong(this, "user_id"));

			Map<String,Object> map = new HashMap<>();
			map.put("callName",name);
			map.put("phone",phone);
			map.put("areaId",returnArea.getId());
			map.put("addressInfo",city+detailAddress);
			map.put("userId",SPUtils.getLong(this, "user_id"));
			// The reply arrives through IAddAddressView.showAddAddressResult on this activity.
			new AddAddressPresenter(this).load(map,null,true);
		}
	}

	@Override
	public void showAddAddressResult(String result) {
		BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
		// Null (the request failed) shows a failure message and code "0" the server's message. Code
		// "1" returns the saved address under "add_area" with RESULT_OK. Any other code does nothing.
		if (baseBean == null) {
			ShowInfo("保存失败");
		} else if (TextUtils.equals(baseBean.getCode().toString(),"0")){
			ShowToast.show(UIUtils.getContext(), baseBean.getResult());
		}else if(TextUtils.equals(baseBean.getCode().toString(),"1")){
			Intent intent = getIntent();
			// The activity's own launch intent is reused as the result intent.
			intent.putExtra("add_area",userAddress);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == Constants.AREA_REQUEST_CODE) {
                    // Both extras come from SelectAddressActivity.returnAreaData: the chosen Area
                    // under "area" and the space-joined names under "edit_address".
                    returnArea = (Area) data.getSerializableExtra("area");
                    String addressStr = data.getStringExtra("edit_address");
                    mTvCity.setText(addressStr);
                }
            }
    }
}
