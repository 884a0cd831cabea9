/*
 * Lists seller stores near the user, optionally limited to one store class. On start it creates a
 * loading dialog, takes one location fix from the Baidu location SDK, then requests pages of
 * stores for that position through HomeGoodsListPresenter. Each reply is parsed with Gson, and its
 * stores and distances are appended to two parallel lists behind ShopListAdapter. Reaching the
 * last item asks for the next page unless one is pending. With the all extra set, the title
 * becomes a fixed label and no class filter is sent.
 */
package com.bridatec.buyer.activity;

import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.fragment.home.HomeGoodsListPresenter;
import com.bridatec.buyer.fragment.home.IHomeGoodsListView;
import com.bridatec.buyer.fragment.home.LocationData;
import com.bridatec.buyer.fragment.home.LocationSellerStoreData;
import com.bridatec.buyer.nearby.ShopListAdapter;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 获取门店列表activity
 * 
 * */
public class StoreListActivity extends BaseActivity implements IHomeGoodsListView, PullToRefreshBase.OnLastItemVisibleListener {

	/**
	 * Parallel lists: entry i of distances belongs to store i, and both grow together only in
	 * showHomeGoodsListResult.
	 */
	private List<SellerStore> mDatas;
	private List<Integer> distances;

	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	// 纬度
	private double latitude;
	// 经度
	private double longitude;
	
	private DialogUtils loading;
	private Long storeClassId;
	
	@ViewInject(value = R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private ListView refreshableView;
	private ShopListAdapter mAdapter;
	private boolean isAll;
	// True from a page request until its reply, so the last item asks for one page at a time.
	private boolean isLoading;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		//等待对话框
		loading = new DialogUtils(this);
		loading.createLoadingDialog();
		// -1 when the extra is absent; it is sent only when isAll is false.
		storeClassId = getIntent().getLongExtra("store_class_id", -1);
		isAll = getIntent().getBooleanExtra("all", false);
		String title = getIntent().getStringExtra("title");
		if(isAll){
			title = "全部";
		}
		mTitle.setText(title);
		initPullToRefreshView();
		refreshableView = mPtrView.getRefreshableView();
		
		mDatas = new ArrayList<SellerStore>();
		distances = new ArrayList<Integer>();
		mAdapter = new ShopListAdapter(this, mDatas,distances);

		refreshableView.setAdapter(mAdapter);
		
		// Location starts last because its listener calls requestLocationData, which needs mDatas
		// and the adapter to exist.
		initLocation();
	}
	/**
	 * 初始化定位
	 * */
	private void initLocation() {

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates arrive in the bd09ll system, so the latitude and longitude sent to the
		// server are in that system.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/**
	 * 初始化下拉刷新
	 * 
	 * */
	private void initPullToRefreshView() {
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnLastItemVisibleListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
	}
	/**
	 * 定位数据请求成功后再请求网络
	 * */
	private void requestLocationData() {
		Map<String, Object> map = HttpRequest.getRequestMap();
		
		// Latitude goes out as localX and longitude as localY.
		map.put("localX", latitude);
		map.put("localY", longitude);
		
		
		// The page offset is the number of stores already loaded; after two full pages the next
		// request starts at 2 * PAGE_SIZE.
		int index = mDatas.size();
		map.put("pageStartIndex", index);
		map.put("pageCounts", Constants.PAGE_SIZE);
		if(!isAll){
			map.put("storeClassId", storeClassId);
		}
		isLoading = true;
		HomeGoodsListPresenter presenter = new HomeGoodsListPresenter(this);
		presenter.load(map, null,true);
		// The loading dialog closes 250 ms after the request is issued, whether or not the reply
		// has arrived.
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		loading.dialogDismiss();
	}

	@Override
	public void showHomeGoodsListResult(boolean rs, String result) {
		// The flag is cleared before parsing, so the next page can be requested even when this
		// reply adds nothing.
		isLoading = false;
		Gson gson = new Gson();
		// A null or empty reply string makes Gson return null, and the list is left unchanged.
		LocationData homeData = gson.fromJson(result, LocationData.class);
		if(null != homeData){
			List<LocationSellerStoreData> locationSellerStoreDatas = homeData.getSellerStoreDatas();
			if(null != locationSellerStoreDatas && locationSellerStoreDatas.size() > 0){
				for(LocationSellerStoreData storeData : locationSellerStoreDatas){
					SellerStore store = storeData.getSellerStore();
					mDatas.add(store);
					
					distances.add(storeData.getDistance());
				}
				mAdapter.notifyDataSetChanged();
			}else{
				// An empty page shows the no-more view, yet a later scroll to the last item still
				// sends another request.
				mPtrView.showNoMoreView();
			}
		}	
	}
	@Override
	public void onLoadFail(Throwable ex, boolean isOnCallback) {
		super.onLoadFail(ex, isOnCallback);
		// Clears the refresh indicator after the base class has handled the failure.
		mPtrView.onRefreshComplete();
	}
	@Override
	public void onDestroy() {
		// Stopping the client first means no location callback arrives after the activity is gone.
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	public void onLastItemVisible() {
		if (!isLoading) {
			requestLocationData();
		}
		// The footer's refresh state is cleared whether or not a request was sent.
		mPtrView.onRefreshComplete();
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Stopping after the first callback keeps a single fix, and every later page request
			// reuses the stored coordinates.
			mLocClient.stop();
			if (location == null) {
				ShowInfo("定位失败");
				return;
			} else {
				// 请求网络
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				requestLocationData();

			}
		}
	}
}
