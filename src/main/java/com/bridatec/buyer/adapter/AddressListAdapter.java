/*
 * Shows each saved delivery address as a list row with the contact name, phone and address text,
 * and reuses a recycled row view when one is passed in. A tap on a row's delete label is passed
 * on, with that row's position, to the listener set through setOnDeleteListener.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.setting.address.UserAddress;

import java.util.List;

public class AddressListAdapter extends BaseBaseAdapter<UserAddress> {
	private OnDeleteListener onDeleteListener;

	public AddressListAdapter(Context context, List<UserAddress> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(final int position, View convertView,ViewGroup parent) {
		if ( convertView == null ) {
			convertView = View.inflate(mContext,R.layout.item_address_info, null);
		}
		TextView tvTruename = SuperViewHolder.get(convertView, R.id.address_info_truename);
		TextView tvPhone = SuperViewHolder.get(convertView, R.id.address_info_phone);
		TextView tvAddress = SuperViewHolder.get(convertView, R.id.address_info_address);
		TextView tvEdit = SuperViewHolder.get(convertView, R.id.address_info_edit);
		TextView tvDelete = SuperViewHolder.get(convertView, R.id.address_info_delete);
		
		UserAddress vo = mDatas.get(position);
		
		tvTruename.setText(vo.getCallName());
		tvPhone.setText(vo.getPhone());
		tvAddress.setText(vo.getAddressInfo());
		
		// 删除收货地址
		tvDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnDeleteListener must run
				// before any delete label can be tapped. The position is the one captured when
				// this row was last bound, so a reused row reports its current index.
				onDeleteListener.onDelete(position);
			}
		});
		return convertView;
	}
	
	public void setOnDeleteListener(OnDeleteListener onDeleteListener){
		this.onDeleteListener = onDeleteListener;
	}
	
	public interface OnDeleteListener{
		void onDelete(int position);
	}

}
