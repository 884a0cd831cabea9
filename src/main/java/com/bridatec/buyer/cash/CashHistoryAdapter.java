/*
 * Fills each row of the cash history list from a CashOrderform with the formatted add time, a
 * status text, the cash type and the fee. Rows come from the list passed to the constructor, so
 * appending to that list and calling notifyDataSetChanged shows each new page.
 */
package com.bridatec.buyer.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.utils.StringFomatUtils;

import java.util.List;

public class CashHistoryAdapter extends BaseBaseAdapter<CashOrderform> {

	public CashHistoryAdapter(Context context, List<CashOrderform> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled row keeps its views, and all four texts are
		// rewritten below so no old values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_history, parent, false);
		}
		TextView cashTime = SuperViewHolder.get(convertView, R.id.cashTime);
		TextView cashState = SuperViewHolder.get(convertView, R.id.cashState);
		TextView cashType = SuperViewHolder.get(convertView, R.id.cashType);
		TextView cashMoney = SuperViewHolder.get(convertView, R.id.cashMoney);
		CashOrderform cashOrderform = mDatas.get(position);
		Integer cashStatus = cashOrderform.getCashStatus();
		// Status 0 and 1 map to fixed texts, 2 shows the order's own cashContext, and null or any
		// other number leaves the state empty.
		String stateMsg="";
		if(cashStatus!=null){
			if(cashStatus==0){
				stateMsg="申请中";
			}else if(cashStatus==1){
				stateMsg="已提现";
			}else if(cashStatus==2){
				stateMsg=cashOrderform.getCashContext();
			}
		}

		cashState.setSelected(true);
		cashState.requestFocus();
		cashTime.setText(StringFomatUtils.formatYMDHM(cashOrderform.getAddTimeStamp()));
		cashState.setText(stateMsg);
		cashType.setText(cashOrderform.getCashType());
		cashMoney.setText(cashOrderform.getCashFee().toString());
		return convertView;
	}

}
