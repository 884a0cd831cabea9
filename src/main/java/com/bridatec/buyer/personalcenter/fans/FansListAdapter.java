/*
 * Fills each fans row from a User: the real name, the user name formatted by formatMobileStr, and
 * the add time formatted by formatHMS. A row is inflated only when the ListView offers no recycled
 * view. Child views are looked up through SuperViewHolder.get on the row.
 */
package com.bridatec.buyer.personalcenter.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.login.User;
import com.bridatec.buyer.utils.StringFomatUtils;

import java.util.List;

public class FansListAdapter extends BaseBaseAdapter<User> {

	public FansListAdapter(Context context, List<User> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every field is set again below to overwrite the
		// previous user's data.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_fans_list, null);
		}
		TextView mName = SuperViewHolder.get(convertView, R.id.item_fans_name);
		TextView mPhone = SuperViewHolder.get(convertView, R.id.item_fans_phone);
		TextView mTime = SuperViewHolder.get(convertView, R.id.item_fans_time);
		ImageView mRight = SuperViewHolder.get(convertView, R.id.item_fans_right);
		User user = mDatas.get(position);
		mName.setText(user.getRealName());
		mPhone.setText(StringFomatUtils.formatMobileStr(user.getUserName()));
		mTime.setText(StringFomatUtils.formatHMS(user.getAddTimeStamp()));
		return convertView;
	}
}
