/*
 * Lets the user drill down through up to three levels of areas and returns the chosen Area. It
 * starts by requesting level 1; each tap appends the name to areaBuff and requests that area's
 * children, and each non-empty reply replaces the list contents and the click listener. When a
 * level comes back empty, or an item on the third level is tapped, returnAreaData either opens
 * AreaStoreActivity (when launched with "request_from_home" true) or returns the area and joined
 * names with RESULT_OK. It then finishes in both cases.
 */
package com.bridatec.buyer.setting.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.R;
import com.bridatec.buyer.areastore.AreaStoreActivity;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class SelectAddressActivity extends BaseActivity implements IAreaFirstView, IAreaSecondView, IAreaThirdView {

	@ViewInject(R.id.lv_address) private ListView mLvAddress;
	@ViewInject(R.id.tv_select_result) private TextView mSelectResult;

	private List<Area> areaList;
	/**
	 * Holds the names picked so far, each followed by a space, e.g. "Guangdong " then "Guangdong
	 * Shenzhen "; returned as "edit_address".
	 */
	private StringBuffer areaBuff;
	private AreaAdapter areaAdapter;
	private boolean isLBS = false;
	private int hisPosition;// 上一级选中的position，下一级无数据时用它返回结果
	/**
	 * Chooses which branch returnAreaData takes: open the area store, or return a result to the
	 * caller.
	 */
	boolean isOpenAreaStore = false;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_select_address;
	}

	@Override
	public void initSuccessView() {
		intView();
		initAddressData();
	}
	
	private void intView() {
		mTitle.setText("选择地址");
		mSelectResult.setText("请选择");
		if (getIntent().hasExtra("request_from_home")) {
			isOpenAreaStore = getIntent().getBooleanExtra("request_from_home", false);
		}
		mSelectResult.setClickable(false);
	}

	private void initAddressData() {
		// The adapter keeps this same list instance, so later clear/addAll plus
		// notifyDataSetChanged refresh the view without a new adapter.
		areaList = new ArrayList<Area>();
		areaAdapter = new AreaAdapter(this, areaList);
		mLvAddress.setAdapter(areaAdapter);

		Map<String,Object> map = new HashMap<>();
		map.put("level",1);
		new AreaFirstPresenter(this).load(map,null,true);
	}

	private void settingAreaBuff(String area) {
		if (areaBuff == null) {
			areaBuff = new StringBuffer();
		}
		if (areaBuff.length() > 0 && isLBS) {
			areaBuff.delete(0, areaBuff.length());
			isLBS = false;
		}
		areaBuff.append(area+" ");
		mSelectResult.setText(areaBuff.toString());
	}

	@Override
	public void refreshArea(String firstArea) {
		List<Area> areas = new Gson().fromJson(firstArea, new TypeToken<List<Area>>(){}.getType());
		// No clear here because the list is still empty when the first level arrives.
		areaList.addAll(areas);
		areaAdapter.notifyDataSetChanged();
		// The listener is set only once data arrives, and each level installs its own, so a tap
		// always acts on the level currently shown.
		mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved so that if this area has no children, returnAreaData can return it; the
				// list still holds this level then, because it is cleared only when the child list
				// is non-empty.
				hisPosition = position;
				settingAreaBuff(areaList.get(position).getAreaname());
				//请求服务器第二级城市列表数据
				Map<String,Object> map = new HashMap<>();
				map.put("id",areaList.get(position).getId());
				new AreaSecondPresenter(SelectAddressActivity.this).load(map,null,true);
			}
		});
	}

	@Override
	public void refreshSecondArea(String secondArea) {
		List<Area> areas = new Gson().fromJson(secondArea, new TypeToken<List<Area>>(){}.getType());
		// A null or empty list means the tapped first-level area has no children, so it becomes
		// the result.
		if (areas == null || areas.isEmpty()){
			returnAreaData(hisPosition);
		}else{
			areaList.clear();
			areaList.addAll(areas);
			areaAdapter.notifyDataSetChanged();
			mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					hisPosition = position;
					settingAreaBuff(areaList.get(position).getAreaname());

					//请求服务器第三级城市列表数据
					Map<String,Object> map = new HashMap<>();
					map.put("id",areaList.get(position).getId());
					new AreaThirdPresenter(SelectAddressActivity.this).load(map,null,true);
				}
			});
			// Scrolls back to the top so the new level is not shown at the old scroll position.
			mLvAddress.setSelection(0);
			
		}
	}

	@Override
	public void refreshThirdArea(String thirdArea) {
		List<Area> areas = new Gson().fromJson(thirdArea, new TypeToken<List<Area>>(){}.getType());
		// An empty third level returns the tapped second-level area, which is still the list's
		// content at hisPosition.
		if (areas == null || areas.isEmpty()){
			returnAreaData(hisPosition);
		}else{
			areaList.clear();
			areaList.addAll(areas);
			areaAdapter.notifyDataSetChanged();
			mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					settingAreaBuff(areaList.get(position).getAreaname());
					// Third-level items end the selection directly, without another request.
					returnAreaData(position);
				}
			});
			mLvAddress.setSelection(0);
			
		}
	}

	/**
	 * position indexes areaList, which at call time still holds the level the chosen item was
	 * tapped on.
	 */
	private void returnAreaData(int position) {
		if (isOpenAreaStore) {
			// No result is set in this branch; the area store is opened with the chosen Area and
			// this screen is finished.
			UIUtils.openActivity(SelectAddressActivity.this, AreaStoreActivity.class, "area", areaList.get(position) );
		}else{
			Intent intent = getIntent();
			// areaBuff is non-null here, because every path into this method follows at least one
			// tap that calls settingAreaBuff.
			intent.putExtra("edit_address",areaBuff.toString());
			intent.putExtra("area",areaList.get(position));
			setResult(RESULT_OK,intent);
		}
		finish();
	}

}
