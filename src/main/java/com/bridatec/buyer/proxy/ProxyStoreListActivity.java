/*
 * Paged list of the stores in one area, reached with an areaId extra. Setup builds an empty list
 * and adapter, then requests the first page, and scrolling to the last row requests the next one.
 * The offset sent is the number of stores already held, so each successful page appended to mDatas
 * moves the next request forward. An empty or failed page shows the no-more footer.
 */
package com.bridatec.buyer.proxy;

import static com.bridatec.buyer.conf.Constants.PAGE_SIZE;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/** 代理商店铺列表 **/
public class ProxyStoreListActivity extends BaseActivity implements
		IProxyStoreListView, PullToRefreshBase.OnLastItemVisibleListener {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;

	private ProxyStoreAdapter adapter;

	private List<SellerStore> mDatas;

	private Long areaId = null;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("代理店铺详情");
		// Without the extra this is -1, and that value is sent to the server unchanged.
		areaId = getIntent().getLongExtra("areaId", -1L);
		initPtrView();
		request();
	}

	private void initPtrView() {
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setBackgroundColor(UIUtils.getColor(R.color.white));
		mPtrView.setOnLastItemVisibleListener(this);
		ListView listView = mPtrView.getRefreshableView();
		mDatas = new ArrayList<SellerStore>();
		adapter = new ProxyStoreAdapter(this, mDatas);
		listView.setAdapter(adapter);
	}

	/** 发送网络请求 **/
	private void request() {
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		// Offset paging by count held: with 20 stores already loaded, the next request asks for
		// PAGE_SIZE rows starting at index 20.
		requestMap.put("pageStartIndex", mDatas.size());
		requestMap.put("pageCounts", PAGE_SIZE);
		requestMap.put("areaId", areaId);
		new ProxyStoreListPresenter(this).load(requestMap, null, true);
	}

	@Override
	public void onLastItemVisible() {
		request();
	}

	@Override
	public void onProxyStoreList(List<SellerStore> data) {
		mPtrView.onRefreshComplete();

		if (data != null) {
			if (data.isEmpty()) {
				// 无更多数据
				mPtrView.showNoMoreView();
			} else {
				// 加载完毕
				mDatas.addAll(data);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A null page means the request failed, and it is shown the same way as the end of the
			// data.
			mPtrView.showNoMoreView();
		}
	}
	
	
}
