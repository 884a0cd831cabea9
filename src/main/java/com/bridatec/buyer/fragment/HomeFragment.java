/*
 * Shows the home tab: a fixed five-image banner, a nine-slot category grid and a pull-to-refresh
 * list of stores near the device, each with its distance. The data chain starts at requestClass.
 * Its result fills the grid, starts the location client and, for a logged-in user, fetches the
 * verification status. Each location fix stops the client and requests a page of nearby stores,
 * which is appended to mDatas and distances, the two parallel lists shared with ShopListAdapter.
 * Pull-down sets isRefresh and relocates so the next page replaces the list, while pull-up loads
 * the next page at the last coordinates.
 */
package com.bridatec.buyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.activity.IntegralMallActivity;
import com.bridatec.buyer.activity.StoreListActivity;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.base.common.BannerController;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.conf.ImageLoaderConfig;
import com.bridatec.buyer.fragment.home.HomeGoodsListPresenter;
import com.bridatec.buyer.fragment.home.IHomeGoodsListView;
import com.bridatec.buyer.fragment.home.LocationData;
import com.bridatec.buyer.fragment.home.LocationSellerStoreData;
import com.bridatec.buyer.fragment.home.bean.SellerStoreClass;
import com.bridatec.buyer.fragment.home.classify.HomeClassifyPresenter;
import com.bridatec.buyer.fragment.home.classify.IHomeClassifyView;
import com.bridatec.buyer.nearby.ShopListAdapter;
import com.bridatec.buyer.search.SearchActivity;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.setting.address.SelectAddressActivity;
import com.bridatec.buyer.setting.certification.GetVerifiedPresenter;
import com.bridatec.buyer.setting.certification.IVerifiedView;
import com.bridatec.buyer.setting.certification.UserVerified;
import com.bridatec.buyer.utils.GsonUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own click, pull-to-refresh and presenter callback listener, which is why each
 * presenter is constructed with this.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, IHomeGoodsListView, PullToRefreshBase.OnRefreshListener2<ScrollView>, IHomeClassifyView, IVerifiedView {
	@ViewInject(R.id.nnhome_location)
	private TextView mTvLocation;

	@ViewInject(R.id.nnhome_title)
	private TextView mTvTitle;

	@ViewInject(R.id.nnhome_search)
	private ImageView mIvSearch;

	@ViewInject(R.id.home_pulltorefresh_scrollview)
	private PullToRefreshScrollView mPtrView;

	@ViewInject(R.id.fl_home_banner)
	private FrameLayout mPicContainer;

	@ViewInject(R.id.tv_home_all)
	private TextView mTvAllClassify;

	private BannerController mBannerController;

	/**
	 * Hold the categories at positions 0 to 8 of the last classify result; a slot stays null until
	 * a result with that many entries arrives, and taps on a null slot are refused.
	 */
	private SellerStoreClass class1;
	private SellerStoreClass class2;
	private SellerStoreClass class3;
	private SellerStoreClass class4;
	private SellerStoreClass class5;
	private SellerStoreClass class6;
	private SellerStoreClass class7;
	private SellerStoreClass class8;
	private SellerStoreClass class9;
	@ViewInject(R.id.iv_home_theme)
	private ImageView mIvTheme;
	@ViewInject(R.id.tv_nearby)
	private TextView mNearby;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.tab_nnhome;
	}

	@Override
	public void initSuccessView() {
		// initHomeData must come first because it creates the lists, the adapter and the location
		// client that later callbacks use.
		initHomeData();
		initHomeBanner();
		initHomeEvent();
		initPullToRefreshView();
	}

	private void initHomeBanner() {
		List<ImageView> mBannerDatas = new ArrayList<ImageView>();
		// The loop body runs once, so the banner always holds exactly these five images in this
		// order.
		for (int i = 0; i < 1; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(R.drawable.banner1);
			ImageView iv1 = new ImageView(getActivity());
			iv1.setScaleType(ImageView.ScaleType.FIT_XY);
			iv1.setImageResource(R.drawable.banner22);
			ImageView iv2 = new ImageView(getActivity());
			iv2.setScaleType(ImageView.ScaleType.FIT_XY);
			iv2.setImageResource(R.drawable.banner33);
			ImageView iv3 = new ImageView(getActivity());
			iv3.setScaleType(ImageView.ScaleType.FIT_XY);
			iv3.setImageResource(R.drawable.banner3);
			ImageView iv4 = new ImageView(getActivity());
			iv4.setScaleType(ImageView.ScaleType.FIT_XY);
			iv4.setImageResource(R.drawable.banner4);

			mBannerDatas.add(iv);
			mBannerDatas.add(iv1);
			mBannerDatas.add(iv2);
			mBannerDatas.add(iv3);
			mBannerDatas.add(iv4);
		}
		// mBannerController is only set here, so startBanner and stopBanner must not run before
		// initSuccessView.
		mBannerController = new BannerController(getActivity(), mBannerDatas, true);
		mPicContainer.addView(mBannerController.getRootView());
	}

	public void requestClass() {
		requestClassifyData();
	}

	/**
	 * Requests the first nine categories, start 0 and count 9, to match the nine grid slots; the
	 * result arrives in showHomeClassifyResult.
	 */
	private void requestClassifyData() {
		Map<String, Object> map = HttpRequest.getRequestMap();
		map.put("pageStartIndex", 0);
		map.put("pageCounts", 9);
		new HomeClassifyPresenter(this).load(map, null, true);
	}

	private void initPullToRefreshView() {
		// BOTH lets pull-down relocate and reload from the first page, and pull-up append the next
		// page.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		mPtrView.showFooterAutoLayout();
	}

	/**
	 * Only configures the client. It is started by showHomeClassifyResult and onPullDownToRefresh,
	 * and each fix stops it again. Address lookup is enabled so the fix carries the district shown
	 * in mTvLocation.
	 */
	private void initLocation() {
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
	}

	private void initHomeEvent() {
		mTvLocation.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mTvAllClassify.setOnClickListener(this);
		mIvTheme.setOnClickListener(this);
	}

	@ViewInject(R.id.home_classify_1_img)
	private ImageView mClassify1Img;
	@ViewInject(R.id.home_classify_1_name)
	private TextView mClassify1Name;

	@ViewInject(R.id.home_classify_2_img)
	private ImageView mClassify2Img;
	@ViewInject(R.id.home_classify_2_name)
	private TextView mClassify2Name;

	@ViewInject(R.id.home_classify_3_img)
	private ImageView mClassify3Img;
	@ViewInject(R.id.home_classify_3_name)
	private TextView mClassify3Name;

	@ViewInject(R.id.home_classify_4_img)
	private ImageView mClassify4Img;
	@ViewInject(R.id.home_classify_4_name)
	private TextView mClassify4Name;

	@ViewInject(R.id.home_classify_5_img)
	private ImageView mClassify5Img;
	@ViewInject(R.id.home_classify_5_name)
	private TextView mClassify5Name;

	@ViewInject(R.id.home_classify_6_img)
	private ImageView mClassify6Img;
	@ViewInject(R.id.home_classify_6_name)
	private TextView mClassify6Name;

	@ViewInject(R.id.home_classify_7_img)
	private ImageView mClassify7Img;
	@ViewInject(R.id.home_classify_7_name)
	private TextView mClassify7Name;

	@ViewInject(R.id.home_classify_8_img)
	private ImageView mClassify8Img;
	@ViewInject(R.id.home_classify_8_name)
	private TextView mClassify8Name;

	@ViewInject(R.id.home_classify_9_img)
	private ImageView mClassify9Img;
	@ViewInject(R.id.home_classify_9_name)
	private TextView mClassify9Name;

	private void initHomeData() {
		mTvTitle.setText(UIUtils.getString(R.string.app_name));
		// Placeholder district that stays until the first location fix replaces it.
		mTvLocation.setText("罗湖区");
		distances = new ArrayList<Integer>();
		mDatas = new ArrayList<SellerStore>();
		mListView.setFocusable(false);
		// The adapter keeps these two list instances, which are later cleared and appended in
		// place, so they must not be reassigned.
		mAdapter = new ShopListAdapter(getActivity(), mDatas, distances);
		mListView.setAdapter(mAdapter);

		initLocation();
	}

	@Override
	public void onClick(View v) {
		// mTvAllClassify also routes here and falls through to the default toast; the location
		// screen is opened with "request_from_home" set to true.
		switch (v.getId()) {
		case R.id.nnhome_search:
			UIUtils.openActivity(getActivity(), SearchActivity.class);
			break;
		case R.id.nnhome_location:// 显示区域
			UIUtils.openActivity(getActivity(), SelectAddressActivity.class, "request_from_home", Boolean.valueOf(true));
			break;
		case R.id.iv_home_theme:
			UIUtils.openActivity(getActivity(), IntegralMallActivity.class);
			break;
		default:
			ShowToast.show(getActivity(), "该功能暂未开放");
			break;
		}
	}

	/**
	 * Parallel to mDatas: entry i is the distance of store i.
	 */
	private List<Integer> distances;

	/**
	 * 获取分类下的店铺列表
	 * 
	 * @param v
	 */
	@Event({ R.id.home_classify_5_root, R.id.home_classify_6_root, R.id.home_classify_7_root, R.id.home_classify_8_root, R.id.home_classify_4_root, R.id.home_classify_9_root, R.id.home_classify_3_root, R.id.home_classify_2_root, R.id.home_classify_1_root })
	private void classifyClic(View v) {
		// classId stays null unless the tapped slot is loaded and its getIsDisplay is true. For
		// example, tapping slot 7 when only five categories came back shows the info message
		// instead of opening StoreListActivity.
		Long classId = null;
		String title = "";
		switch (v.getId()) {
		case R.id.home_classify_5_root:
			if (class5 != null && class5.getIsDisplay()) {
				classId = class5.getId();
				title = class5.getName();
			}
			break;

		case R.id.home_classify_6_root:
			if (class6 != null && class6.getIsDisplay()) {
				classId = class6.getId();
				title = class6.getName();
			}
			break;
		case R.id.home_classify_7_root:
			if (class7 != null && class7.getIsDisplay()) {
				classId = class7.getId();
				title = class7.getName();
			}
			break;
		case R.id.home_classify_8_root:
			if (class8 != null && class8.getIsDisplay()) {
				classId = class8.getId();
				title = class8.getName();
			}
			break;
		case R.id.home_classify_4_root:
			if (class4 != null && class4.getIsDisplay()) {
				classId = class4.getId();
				title = class4.getName();
			}
			break;
		case R.id.home_classify_9_root:
			if (class9 != null && class9.getIsDisplay()) {
				classId = class9.getId();
				title = class9.getName();
			}
			break;
		case R.id.home_classify_3_root:
			if (class3 != null && class3.getIsDisplay()) {
				classId = class3.getId();
				title = class3.getName();
			}
			break;
		case R.id.home_classify_2_root:
			if (class2 != null && class2.getIsDisplay()) {
				classId = class2.getId();
				title = class2.getName();
			}
			break;
		case R.id.home_classify_1_root:
			if (class1 != null && class1.getIsDisplay()) {
				classId = class1.getId();
				title = class1.getName();
			}
			break;
		default:
			break;
		}
		if (classId == null) {
			ShowInfo("该功能暂未开放");
		} else {
			// StoreListActivity receives the category name as "title" and its id as
			// "store_class_id".
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putLong("store_class_id", classId);
			UIUtils.openActivity(getActivity(), StoreListActivity.class, bundle);
		}

	}

	@Override
	public void onDestroy() {
		// Stops location updates before the fragment goes away; mLocClient only exists once
		// initSuccessView has run.
		mLocClient.stop();
		super.onDestroy();
	}

	private void requestLocationData() {

		Map<String, Object> map = HttpRequest.getRequestMap();
		// localX carries the latitude and localY the longitude; both are 0.0 until the first fix.
		map.put("localX", latitude);
		map.put("localY", longitude);
		// A refresh starts at 0, otherwise at the number of stores already held. For example,
		// after 20 stores the next page starts at 20.
		map.put("pageStartIndex", isRefresh ? 0 : mDatas.size());
		map.put("pageCounts", Constants.PAGE_SIZE);

		new HomeGoodsListPresenter(this).load(map, null, true);
	}

	private List<SellerStore> mDatas;
	private ShopListAdapter mAdapter;
	@ViewInject(R.id.lv_home_list)
	private ListView mListView;

	@ViewInject(R.id.tv_tishi)
	private TextView mTishi;

	@Override
	public void showHomeGoodsListResult(boolean rs, String result) {
		// The indicator is ended before parsing, so it stops on every callback; a null parse
		// result changes nothing else and does not notify the adapter.
		mPtrView.onRefreshComplete();
		LocationData locationData = new Gson().fromJson(result, LocationData.class);
		if (locationData != null) {
			List<LocationSellerStoreData> mLocationSellerStoreDatas = locationData.getSellerStoreDatas();
			if (mLocationSellerStoreDatas != null && mLocationSellerStoreDatas.size() > 0) {
				mTishi.setVisibility(View.GONE);

				mNearby.setVisibility(View.VISIBLE);
				// The list is cleared only when a non-empty page arrives, so old stores stay on
				// screen if a refresh returns nothing; isRefresh then stays true and the next
				// request again starts at 0.
				if (isRefresh) {
					isRefresh = false;
					mDatas.clear();
					distances.clear();
					mPtrView.resetAutoLoadingView();
				}
				SellerStore sellerStore;
				// Each store and its distance are appended at the same index, which keeps the two
				// lists aligned for ShopListAdapter.
				for (LocationSellerStoreData locationSellerStoreData : mLocationSellerStoreDatas) {
					sellerStore = locationSellerStoreData.getSellerStore();
					mDatas.add(sellerStore);
					distances.add(locationSellerStoreData.getDistance());
				}
			} else {
				// An empty page shows the no-more footer and keeps whatever is already listed.
				mPtrView.showNoMoreView();
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Set by pull-down, read by requestLocationData for the offset and by showHomeGoodsListResult
	 * to replace rather than append; reset only when a non-empty page arrives.
	 */
	private boolean isRefresh = false;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		isRefresh = true;
		// The restarted client sends the request once the new fix arrives.
		mLocClient.start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Reuses the coordinates of the last fix without relocating.
		requestLocationData();
	}

	/**
	 * 请求成功后回调
	 * 
	 * @param result
	 */
	@Override
	public void showHomeClassifyResult(String result) {
		Type type = new TypeToken<List<SellerStoreClass>>() {
		}.getType();
		List<SellerStoreClass> list = (List<SellerStoreClass>) GsonUtils.jsonToList(result, type);
		if (list != null) {
			// Entries fill slots in list order up to nine; extra entries are ignored, and slots
			// beyond a shorter list keep their previous categories and views.
			int size = list.size();
			if (size > 0) {
				class1 = list.get(0);
				mClassify1Name.setText(class1.getName());
				ImageLoadHelper.displayImage(class1.getImageUrl(), mClassify1Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 1) {
				class2 = list.get(1);
				mClassify2Name.setText(class2.getName());
				ImageLoadHelper.displayImage(class2.getImageUrl(), mClassify2Img, ImageLoaderConfig.getHomeClassOption(getActivity()));

			}
			if (size > 2) {
				class3 = list.get(2);
				mClassify3Name.setText(class3.getName());
				ImageLoadHelper.displayImage(class3.getImageUrl(), mClassify3Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 3) {
				class4 = list.get(3);
				mClassify4Name.setText(class4.getName());
				ImageLoadHelper.displayImage(class4.getImageUrl(), mClassify4Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 4) {
				class5 = list.get(4);
				mClassify5Name.setText(class5.getName());
				ImageLoadHelper.displayImage(class5.getImageUrl(), mClassify5Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 5) {
				class6 = list.get(5);
				mClassify6Name.setText(class6.getName());
				ImageLoadHelper.displayImage(class6.getImageUrl(), mClassify6Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 6) {
				class7 = list.get(6);
				mClassify7Name.setText(class7.getName());
				ImageLoadHelper.displayImage(class7.getImageUrl(), mClassify7Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 7) {
				class8 = list.get(7);
				mClassify8Name.setText(class8.getName());
				ImageLoadHelper.displayImage(class8.getImageUrl(), mClassify8Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
			if (size > 8) {
				class9 = list.get(8);
				mClassify9Name.setText(class9.getName());
				ImageLoadHelper.displayImage(class9.getImageUrl(), mClassify9Img, ImageLoaderConfig.getHomeClassOption(getActivity()));
			}
		}

		// Location starts whether or not the list parsed, so nearby stores still load after a
		// failed category parse; this is also the first start of the client.
		mLocClient.start();

		// 判断是否登录
		if (SPUtils.getBoolean(getActivity(), "login_status")) {
			// Runs only when "login_status" is true; the stored "user_id" is handed to the
			// presenter as text.
			Long userId = SPUtils.getLong(getActivity(), "user_id");
			new GetVerifiedPresenter(this).load(null, String.valueOf(userId), true);
		}
	}

	/**
	 * 获取用户认证信息
	 */
	@Override
	public void onVerified(UserVerified data) {

		// GetVerifiedPresenter passes null on failure.
		Integer verifyStatus = data == null ? null : data.getVerifyStatus();
		// A null status leaves any previously stored "verify_status" unchanged.
		if (verifyStatus != null) {
			SPUtils.setInt(getActivity(), "verify_status", verifyStatus);
		}
	}

	public void stopBanner() {
		// Both banner methods act only when the controller has a switch task.
		if (mBannerController.getmSwitchTask() != null) {
			mBannerController.setBannerStop();
		}
	}

	public void startBanner() {
		if (mBannerController.getmSwitchTask() != null) {
			mBannerController.setBannerStart();
		}
	}

	private double longitude;
	private double latitude;
	private LocationClient mLocClient;
	/**
	 * Created with the fragment, so it exists before initLocation registers it.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping on every fix means each start yields at most one store request. On a null
			// fix no request follows, so the refresh indicator is ended here instead.
			mLocClient.stop();
			if (location == null) {
				ShowInfo("定位失败，请选择区域查看店铺");
				mPtrView.onRefreshComplete();
			} else {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// The fixed district placeholder is replaced by the reported district.
				mTvLocation.setText(location.getDistrict());
				requestLocationData();
			}
		}
	}
}
