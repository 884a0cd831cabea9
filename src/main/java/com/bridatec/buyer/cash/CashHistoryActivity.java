package com.bridatec.buyer.cash;

import static com.bridatec.buyer.conf.Constants.PAGE_SIZE;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants.UserKeyName;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CashHistoryActivity extends BaseActivity implements OnLastItemVisibleListener, ICashHistoryView {
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private CashHistoryAdapter mAdapter;
	private List<CashOrderform> mDatas;
	/** True from a page request until a page of rows arrives; after an empty or failed page it stays, as no more follow. */
	private boolean isLoading;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.title_withdrawals_history));
		initPtrView();
		request();
	}

	private void request() {
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("userId", SPUtils.getLong(CashHistoryActivity.this, UserKeyName.USER_ID));
		// Offset paging: the start index is the number of rows already loaded, so with PAGE_SIZE
		// 20 the second request starts at 20.
		requestMap.put("pageStartIndex", mDatas.size());
		requestMap.put("pageCounts", PAGE_SIZE);
		isLoading = true;
		CashHistoryPresenter presenter = new CashHistoryPresenter(this);
		presenter.load(requestMap, null, true);
	}

	private void initPtrView() {
		mPtrView.setMode(Mode.END_AUTO_ONLY);
		mPtrView.setBackgroundColor(UIUtils.getColor(R.color.white));
		mPtrView.setOnLastItemVisibleListener(this);
		ListView listView = mPtrView.getRefreshableView();
		// mDatas is created here, so initPtrView must run before request(), which reads its size.
		mDatas = new ArrayList<CashOrderform>();
		mAdapter = new CashHistoryAdapter(this, mDatas);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onCashHistory(List<CashOrderform> data) {
		if (data != null) {
			// An empty or failed page shows the no-more view, and rows already shown stay in the
			// list.
			if (data.isEmpty()) {
				mPtrView.showNoMoreView();
			} else {
				mDatas.addAll(data);
				mAdapter.notifyDataSetChanged();
				isLoading = false;
			}
		} else {
			mPtrView.showNoMoreView();
		}
	}

	@Override
	public void onLastItemVisible() {
		// Each time the last row becomes visible, the next page is requested from the current
		// offset, unless a page is on its way or no more follow.
		if (!isLoading) {
			request();
		}
	}
}
