/*
 * Binds each SellerStore in the shared list to a row that shows its image, its name and a status
 * label. Rows are recycled: the layout is inflated only when no convertView is passed in, and the
 * child views are looked up through SuperViewHolder.
 */
package com.bridatec.buyer.proxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.ImageLoadHelper;

import java.util.List;

public class ProxyStoreAdapter extends BaseBaseAdapter<SellerStore> {

	public ProxyStoreAdapter(Context context, List<SellerStore> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_proxy_stroe, parent, false);
		}
		ImageView mStoreImg = SuperViewHolder.get(convertView,
				R.id.proxy_storeImg);
		TextView mStoreName = SuperViewHolder.get(convertView,
				R.id.proxy_storeName);
		TextView mStoreState = SuperViewHolder.get(convertView,
				R.id.proxy_storeState);

		// mDatas is the same list the store-list screen appends to, so positions follow that list.
		SellerStore data = mDatas.get(position);

		Integer approveStatus = data.getApproveStatus();
		String storeState = "未知";

		ImageLoadHelper.displayImage(data.getImageUrl(), mStoreImg);

		mStoreName.setText(data.getName());

		// A violation takes precedence over the approval status. Statuses 0, 1 and 2 each get
		// their own label, and any other value keeps the default 未知 label.
		if (data.getIsViolation()) {
			storeState = "店铺违规";
		} else if (approveStatus == 0) {
			storeState = "申请中";
		} else if (approveStatus == 1) {
			storeState = "已通过";
		} else if (approveStatus == 2) {
			storeState = "被驳回";
		}

		mStoreState.setText(storeState);

		return convertView;

	}

}
