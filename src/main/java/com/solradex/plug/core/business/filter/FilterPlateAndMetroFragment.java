/*
 * Builds a three-column picker for either an area (district, then plate) or a metro line (line,
 * then station), writing the choice into the shared PlatMetro filter model. The left column
 * chooses the category, the middle column lists districts or lines after a leading catch-all row,
 * and the right column lists the chosen entry's plates or stations after its own catch-all row.
 * onCreateView creates the lists and their click listeners, then onActivityCreated runs initData.
 * initData either builds the lists from the LFCityOps cache or sends the district request, plus
 * the metro request when the city has a subway. updateListView waits until both finished flags are
 * set before setData builds the adapters and restores the saved positions. Right-column clicks
 * commit the ids, title and coordinates and report them through getInterface().onTabSelected.
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.net.business.base.IUi;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.HouseFilterView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.FilterBaseModel;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.PlateInfoWithLetter;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.base.net.request.MetroBaseInfoRequest;
import com.solradex.base.net.response.GetCityDistrictInfoResponse;
import com.solradex.base.net.response.MetroBaseInfoResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IUi so the fragment itself can be passed to LFServiceOps.loadData for the district
 * request.
 */
public class FilterPlateAndMetroFragment extends HouseFilterView.FilterBaseFragment implements IUi {
	public static final String TAG = "FilterPlateAndMetroFragment";

	private ListView mLeftListView;
	private ListView mMiddleListView;
	private ListView mRightList;
	// [0]: district request finished, [1]: metro request finished
	private boolean[] mLoadDataFinished = new boolean[2];
	private LFLoadingLayout mLoadLayout;
	private LeftAdapter mLeftAdapter;
	private MiddleAdapter mMiddleAdapter;
	private RightAdapter mRightAdapter;
	/**
	 * Read once in onCreateView from the current city's subway flag, where 1 means yes. It decides
	 * whether the left column shows, whether the metro cache must be present, and whether the
	 * metro request is sent.
	 */
	private boolean mHasSubWay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.plugin_frag_filter_plat_metro_view, null);
		mLoadLayout = (LFLoadingLayout) view.findViewById(R.id.loadLayout);
		// Progress starts hidden; it is shown only when getCityDistrictInfo actually sends a
		// request.
		mLoadLayout.removeProgress();
		mHasSubWay = LFCityOps.getCurrCity().getHasSubway() == 1;

		// Values 1 and 2 pick which pair of statistics event ids is logged throughout the
		// fragment; any other value logs nothing.
		final int type = getFilterData().getPlatMetro().bizType;
		mLeftListView = (ListView) view.findViewById(R.id.left_list);
		mLeftListView.setVisibility(mHasSubWay ? View.VISIBLE : View.GONE);
		// This is an empty placeholder until setData installs mLeftAdapter. The click listener
		// reads the adapter through getAdapter(), so it acts on whichever adapter is installed.
		mLeftListView.setAdapter(new LeftAdapter());
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking the row that is already selected does nothing, so the middle and right
				// selections survive.
				if (((LeftAdapter) mLeftListView.getAdapter()).getSelected() != position) {
					((LeftAdapter) mLeftListView.getAdapter()).setSelected(position);
					// The left index doubles as the middle adapter type. Row 0 gives TYPE_DISTRICT
					// (0) with the district list, and row 1 gives TYPE_METRO (1) with the metro
					// lines, matching LeftAdapter.getNextListData.
					mMiddleAdapter = new MiddleAdapter(((LeftAdapter) mLeftListView.getAdapter()).getNextListData(), ((LeftAdapter) mLeftListView.getAdapter())
							.getSelected());
					mMiddleListView.setAdapter(mMiddleAdapter);
					int selectValue;
					// Each category keeps its own saved middle position: index 0 for districts and
					// index 1 for metro. A value of -1 means nothing is chosen there, and
					// setSelected treats it like the catch-all row.
					if (position == 0) {
						selectValue = getFilterData().getPlatMetro().middlePosition[0];
					} else {
						selectValue = getFilterData().getPlatMetro().middlePosition[1];
					}
					mMiddleAdapter.setSelected(selectValue);
					mRightAdapter = new RightAdapter(mMiddleAdapter.getNextListData());
					mRightList.setAdapter(mRightAdapter);
					// The right column is shown only when a real district or line, at position 1
					// or more, is selected.
					mRightList.setVisibility(mMiddleAdapter.getSelected() > 0 ? View.VISIBLE : View.GONE);
				}
			}
		});

		mMiddleListView = (ListView) view.findViewById(R.id.middle_list);
		mMiddleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMiddleAdapter.setSelected(position);
				mRightAdapter = new RightAdapter(mMiddleAdapter.getNextListData());
				mRightList.setAdapter(mRightAdapter);
				mRightList.setVisibility(View.VISIBLE);
				// Row 0 is the catch-all row. It clears the area and metro ids, the title and the
				// coordinates, and saves the catch-all for the current category while setting the
				// other category's position to -1. It then reports the tab back to NORMAL with no
				// title. Other rows only fill the right column; nothing is committed until a right
				// row is clicked.
				if (position == 0) {
					getFilterData().getPlatMetro().districtId = 0;
					getFilterData().getPlatMetro().plateId = 0;
					getFilterData().getPlatMetro().title = null;

					getFilterData().getPlatMetro().leftPosition = mLeftAdapter.getSelected();
					if (getFilterData().getPlatMetro().leftPosition == 0) {
						getFilterData().getPlatMetro().middlePosition[0] = 0;
						getFilterData().getPlatMetro().middlePosition[1] = -1;
						if (type == 1) {
							UMengStatManager.getIns().onActionEvent(getActivity(), "2_3esflb_qy");
						} else if(type == 2){
							UMengStatManager.getIns().onActionEvent(getActivity(), "2_3xflb_qy");
						}
					} else {
						getFilterData().getPlatMetro().middlePosition[0] = -1;
						getFilterData().getPlatMetro().middlePosition[1] = 0;
						if (type == 1) {
							UMengStatManager.getIns().onActionEvent(getActivity(), "2_4esflb_dt");
						} else if(type == 2){
							UMengStatManager.getIns().onActionEvent(getActivity(), "2_4xflb_dt");
						}
					}

					// mRightAdapter was just created above, so this stores 0.
					getFilterData().getPlatMetro().rightPosition = mRightAdapter.getSelected();

					getFilterData().getPlatMetro().metroId = 0;
					getFilterData().getPlatMetro().stationId = 0;
					getFilterData().getPlatMetro().lat = 0;
					getFilterData().getPlatMetro().lon = 0;

					getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, new Bundle());
				}
			}
		});

		mRightList = (ListView) view.findViewById(R.id.right_list);
		mRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Committing a right row saves all three column positions so setData can restore
				// them later. It then fills either the district and plate fields or the metro and
				// station fields, and zeroes the other pair.
				mRightAdapter.setSelected(position);

				FilterBaseModel.PlatMetro platMetro = getFilterData().getPlatMetro();
				platMetro.leftPosition = mLeftAdapter.getSelected();
				if (mLeftAdapter.getSelected() == 0) {
					platMetro.middlePosition[0] = mMiddleAdapter.getSelected();
					platMetro.middlePosition[1] = -1;
				} else {
					platMetro.middlePosition[0] = -1;
					platMetro.middlePosition[1] = mMiddleAdapter.getSelected();
				}
				platMetro.rightPosition = mRightAdapter.getSelected();
				Object object = mRightAdapter.getItem(position);
				// Example: middle row 3 in district mode is district index 2. Right row 0 returns
				// null, so the whole district is chosen with its name and coordinates. Right row 4
				// picks plate index 3 and also copies its newHouseLevel.
				if (mMiddleAdapter.getType() == MiddleAdapter.TYPE_DISTRICT) {
					DistrictInfo districtInfo = (DistrictInfo) mMiddleAdapter.getItem(mMiddleAdapter.getSelected());
					platMetro.districtId = districtInfo.getDistrictId();
					if (object == null) {
						platMetro.plateId = 0;
						platMetro.title = districtInfo.getDistrictName();
						platMetro.lat = districtInfo.getDistrictLat();
						platMetro.lon = districtInfo.getDistrictLon();
					} else {
						platMetro.plateId = ((PlateInfo) mRightAdapter.getItem(mRightAdapter.getSelected())).getPlateId();
						platMetro.title = ((PlateInfo) object).getPlateName();
						platMetro.lat = ((PlateInfo) object).getPlateLat();
						platMetro.lon = ((PlateInfo) object).getPlateLon();
						platMetro.level = ((PlateInfo) object).getNewHouseLevel();
					}
					platMetro.metroId = 0;
					platMetro.stationId = 0;

					getInterface().onTabSelected(getTag(), platMetro.title, HouseFilterView.State.SELECTED, null);
					if (type == 1) {
						UMengStatManager.getIns().onActionEvent(getActivity(), "2_3esflb_qy");
					} else if(type == 2){
						UMengStatManager.getIns().onActionEvent(getActivity(), "2_3xflb_qy");
					}
				} else {
					TotalMetroModel totalMetroModel = (TotalMetroModel) mMiddleAdapter.getItem(mMiddleAdapter.getSelected());
					platMetro.metroId = totalMetroModel.getMetroId();
					// Choosing a whole line leaves no coordinates, so lat and lon are zeroed,
					// unlike a whole district, which keeps the district's own coordinates.
					if (object == null) {
						platMetro.title = totalMetroModel.getMetroName();
						platMetro.stationId = 0;
						platMetro.lat = 0;
						platMetro.lon = 0;
					} else {
						platMetro.title = ((MetroStationModel) object).getStationName();
						platMetro.stationId = ((MetroStationModel) object).getStationId();
						platMetro.lat = ((MetroStationModel) object).getStationLat();
						platMetro.lon = ((MetroStationModel) object).getStationLon();
					}
					platMetro.districtId = 0;
					platMetro.plateId = 0;
					getInterface().onTabSelected(getTag(), platMetro.title, HouseFilterView.State.SELECTED, null);
					if (type == 1) {
						UMengStatManager.getIns().onActionEvent(getActivity(), "2_4esflb_dt");
					} else if(type == 2){
						UMengStatManager.getIns().onActionEvent(getActivity(), "2_4xflb_dt");
					}
				}
			}
		});
		// Logged on each view creation, before any data is loaded.
		if (type == 1) {
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2esflb_qydt");
		} else if(type == 2) {
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2xflb_qydt");
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData touches the lists and the loading layout, so it must run after onCreateView has
		// assigned them.
		initData();
	}

	private void initData() {
		// With a usable cache the lists are built at once from the saved positions. Otherwise the
		// saved title and positions are reset, with both middle positions set to -1, before the
		// requests go out.
		if (hasCacheData()) {
			mLoadLayout.removeProgress();
			setData();
		} else {
			getFilterData().getPlatMetro().title = null;
			getFilterData().getPlatMetro().middlePosition[0] = -1;
			getFilterData().getPlatMetro().middlePosition[1] = -1;
			getFilterData().getPlatMetro().leftPosition = 0;
			getFilterData().getPlatMetro().rightPosition = 0;

			getCityDistrictInfo();
			if (mHasSubWay) {
				getCityMetroInfo();
			} else {
				// No metro request is sent here, so this flag is set directly and updateListView
				// can proceed once the district request alone reports back.
				mLoadDataFinished[1] = true;
			}
		}
	}

	/**
	 * With a subway both the district and metro caches must be ready; without one, only the
	 * district cache counts.
	 */
	private boolean hasCacheData() {
		boolean cacheDataOk = true;
		if (mHasSubWay) {
			if (LFCityOps.isDistrictInfoOk() && LFCityOps.isMetroBaseDataOk()) {
				cacheDataOk = true;
			} else {
				cacheDataOk = false;
			}
		} else {
			if (LFCityOps.isDistrictInfoOk()) {
				cacheDataOk = true;
			} else {
				cacheDataOk = false;
			}
		}
		return cacheDataOk;
	}

	/**
	 * 获取城市主城区信息
	 */
	private void getCityDistrictInfo() {
		CityModel currentCityModel = LFCityOps.getCurrCity();
		GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
		request.setCityId(currentCityModel.getCityId());
		LFServiceReqModel.Builder<GetCityDistrictInfoResponse> builder = new LFServiceReqModel.Builder();
		builder.setRequest(request).setResponseClass(GetCityDistrictInfoResponse.class)
				.setServiceListener(new OnServiceListener<GetCityDistrictInfoResponse>() {

					@Override
					public void onServiceSuccess(GetCityDistrictInfoResponse response, String module) {
						// The flag is set before the success check, so an unsuccessful response
						// still lets updateListView run; only the cache update is skipped.
						mLoadDataFinished[0] = true;
						if (response.succeeded()) {
							LFCityOps.updateBaseDistrictInfo(response.getData());
						}
						updateListView();
					}

					@Override
					public void onServiceFail(LFServiceError error, String module) {
						super.onServiceFail(error, module);
						ToastUtil.show(getActivity(), "获取行政信息列表失败");
						// A district failure closes the panel at once; the flag is set, but
						// updateListView is not reached from this path.
						getInterface().closeSelf();
						mLoadDataFinished[0] = true;
					}
				});
		LFServiceOps.loadData(builder.build(), this);
		mLoadLayout.showProgress();
	}

	/**
	 * 获取城市地铁信息（地铁缓存）
	 */
	protected void getCityMetroInfo() {
		MetroBaseInfoRequest request = new MetroBaseInfoRequest();
		request.setCityId(LFCityOps.getCurrCity().getCityId());
		LFServiceReqModel.Builder<MetroBaseInfoResponse> builder = new LFServiceReqModel.Builder();
		builder.setRequest(request).setResponseClass(MetroBaseInfoResponse.class)
				.setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
					@Override
					public void onServiceSuccess(MetroBaseInfoResponse response, String module) {
						mLoadDataFinished[1] = true;
						if (response != null && response.succeeded()) {
							LFCityOps.updateBaseMetroInfo(response.getData());
						}
						updateListView();
					}

					@Override
					public void onServiceFail(LFServiceError error, String module) {
						super.onServiceFail(error, module);
						// A metro failure does not close the panel; the flag is set and
						// updateListView builds whatever district data exist.
						mLoadDataFinished[1] = true;
						updateListView();
					}
				});
		LFServiceOps.loadData(builder.build(), null);
	}

	private void updateListView() {
		// Acts only once both flags are set, so whichever request reports first changes nothing.
		// The panel closes only if, after setData ran, neither the district nor the metro cache is
		// usable.
		if (mLoadDataFinished[0] && mLoadDataFinished[1]) {
			mLoadLayout.removeProgress();
			setData();
			if (LFCityOps.isDistrictInfoOk() == false && LFCityOps.isMetroBaseDataOk() == false) {
				ToastUtil.show(getActivity(), "获取行政信息列表失败");
				getInterface().closeSelf();
			}
		}
	}

	/**
	 * Chooses one of three layouts from which cached lists are non-empty and restores positions
	 * from PlatMetro. When both lists are empty it shows the failure toast and closes the panel.
	 */
	private void setData() {
		mLeftAdapter = new LeftAdapter();
		// Both categories present: the left column keeps both rows, and the middle list follows
		// the saved left row.
		if (LFCityOps.getCityDistrictInfoList().size() > 0
				&& LFCityOps.getCityMetroInfoList().size() > 0) {
			mLeftAdapter.addItem("区域");
			mLeftListView.setAdapter(mLeftAdapter);
			mLeftAdapter.setSelected(getFilterData().getPlatMetro().leftPosition);
			//中间列表
			mMiddleAdapter = new MiddleAdapter(mLeftAdapter.getNextListData(), mLeftAdapter.getSelected() == 0 ? MiddleAdapter.TYPE_DISTRICT : MiddleAdapter.TYPE_METRO);
			mMiddleListView.setAdapter(mMiddleAdapter);
			mMiddleAdapter.setSelected(mLeftAdapter.getSelected() == 0 ? getFilterData().getPlatMetro().middlePosition[0] : getFilterData().getPlatMetro().middlePosition[1]);
			//右侧列表
			mRightAdapter = new RightAdapter(mMiddleAdapter.getNextListData());
			mRightList.setAdapter(mRightAdapter);
			mRightAdapter.setSelected(getFilterData().getPlatMetro().rightPosition);

			// "地铁" is added after the adapters are set up, so the left list ends with two rows;
			// the adapter is notified of the new count.
			mLeftAdapter.addItem("地铁");
			mLeftAdapter.notifyDataSetChanged();
		} else if (LFCityOps.getCityDistrictInfoList().size() > 0) {
			mLeftAdapter.addItem("区域");
			mLeftListView.setAdapter(mLeftAdapter);
			mLeftAdapter.setSelected(getFilterData().getPlatMetro().leftPosition);
			//中间列表
			mMiddleAdapter = new MiddleAdapter(LFCityOps.getCityDistrictInfoList(), MiddleAdapter.TYPE_DISTRICT);
			mMiddleListView.setAdapter(mMiddleAdapter);
			mMiddleAdapter.setSelected(getFilterData().getPlatMetro().middlePosition[0]);
			//右侧列表
			mRightAdapter = new RightAdapter(mMiddleAdapter.getNextListData());
			mRightList.setAdapter(mRightAdapter);
			mRightAdapter.setSelected(getFilterData().getPlatMetro().rightPosition);

			mLeftListView.setVisibility(View.GONE);
		} else if (LFCityOps.getCityMetroInfoList().size() > 0) {
			mLeftAdapter.addItem("地铁");
			mLeftListView.setAdapter(mLeftAdapter);
			//中间列表
			mMiddleAdapter = new MiddleAdapter(LFCityOps.getCityMetroInfoList(), MiddleAdapter.TYPE_METRO);
			mMiddleListView.setAdapter(mMiddleAdapter);
			mMiddleAdapter.setSelected(getFilterData().getPlatMetro().middlePosition[1]);
			//右侧列表
			mRightAdapter = new RightAdapter(mMiddleAdapter.getNextListData());
			mRightList.setAdapter(mRightAdapter);
			mRightAdapter.setSelected(getFilterData().getPlatMetro().rightPosition);

			mLeftListView.setVisibility(View.GONE);
		} else {
			ToastUtil.show(getActivity(), "获取行政信息列表失败");
			getInterface().closeSelf();
		}
		mLoadLayout.removeProgress();
	}

	/**
	 * getItem always returns null, so callers read the selected index and getNextListData instead
	 * of items. Row 0 maps to the district list and any other row maps to the metro lines.
	 */
	public class LeftAdapter extends BaseAdapter {

		List<String> mData = new ArrayList<>();
		int mSelected = 0;
		boolean isTextCenter = true;

		public void addItem(String item) {
			mData.add(item);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		public String getData(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is built on each call; the selected row gets highlighted text and
			// background.
			FilterItemView item = new FilterItemView(getActivity(), isTextCenter, false);
			item.setText(getData(position), position == mSelected);
			item.setTextBackground(position == mSelected);
			return item;
		}

		public int getSelected() {
			return mSelected;
		}

		public void setSelected(int selected) {
			mSelected = selected;
			notifyDataSetChanged();
		}

		public List getNextListData() {
			return mSelected == 0 ? LFCityOps.getCityDistrictInfoList() : LFCityOps.getCityMetroInfoList();
		}
	}

	/**
	 * Position p maps to data index p - 1, because position 0 is the catch-all row. Example: 5
	 * districts give a count of 6, getItem(0) is null and getItem(3) returns data index 2. A null
	 * list gives 0 rows.
	 */
	public class MiddleAdapter<T> extends BaseAdapter {
		int mSelected = 0;
		List<T> mData;
		boolean isTextCenter;

		public static final int TYPE_DISTRICT = 0;
		public static final int TYPE_METRO = 1;
		private int mType;

		public MiddleAdapter(List<T> data, int type) {
			mData = data;
			isTextCenter = true;
			mType = type;
		}

		public int getType() {
			return mType;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			int p = position - 1;
			return p >= 0 && p < mData.size() ? mData.get(p) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterItemView item = new FilterItemView(getActivity(), isTextCenter, false);
			update(item, position);
			item.setTextBackground(position == mSelected);
			return item;
		}

		private void update(FilterItemView item, int position) {
			if (getItem(position) == null) {
				// A null item marks the catch-all row, or any position outside the data.
				item.setText("不限", position == mSelected);
				return;
			}
			if (getItem(position) instanceof DistrictInfo) {
				DistrictInfo districtInfo = (DistrictInfo) getItem(position);
				item.setText(districtInfo.getDistrictName(), position == mSelected);
			} else {
				TotalMetroModel totalMetroModel = (TotalMetroModel) getItem(position);
				item.setText(totalMetroModel.getMetroName(), position == mSelected);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return mType;
		}

		public int getSelected() {
			return mSelected;
		}

		/**
		 * Both 0 and -1 mean no specific entry: the text is centred and the right list hidden. Any
		 * other value shows the right list. The method uses the fragment's mRightList, so it may
		 * only run after onCreateView has assigned it.
		 */
		public void setSelected(int selected) {
			if (selected == 0 || selected == -1) {
				isTextCenter = true;
				mRightList.setVisibility(View.GONE);
			} else {
				isTextCenter = false;
				mRightList.setVisibility(View.VISIBLE);
			}
			mSelected = selected;
			notifyDataSetChanged();
		}

		/**
		 * Reads the live LFCityOps lists rather than mData. District mode returns the selected
		 * district's plates, flattened by getPlateInfoList, and metro mode returns the line's
		 * stations. Example: selection 2 in metro mode returns the stations of line index 1. The
		 * catch-all row or -1 returns null, which RightAdapter shows as an empty column.
		 */
		public List getNextListData() {
			if (mType == TYPE_DISTRICT) {
				if (getSelected() < LFCityOps.getCityDistrictInfoList().size() + 1 && getSelected() > 0) {
					return getPlateInfoList(LFCityOps.getCityDistrictInfoList().get(getSelected() - 1));
				}
			} else {
				if (getSelected() < LFCityOps.getCityMetroInfoList().size() + 1 && getSelected() > 0) {
					TotalMetroModel totalMetroModel = LFCityOps.getCityMetroInfoList().get(getSelected() - 1);
					return totalMetroModel.getMetroStationList();
				}
			}
			return null;
		}
	}

	/**
	 * Uses the same leading catch-all layout as the middle column: position 0 has no item and
	 * position n is data index n - 1. Null data gives zero rows.
	 */
	public class RightAdapter<T> extends BaseAdapter {

		List<T> mData;
		int mSelected = 0;

		public RightAdapter(List<T> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position >= 1 && position < mData.size() + 1 ? mData.get(position - 1) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Built with the default FilterItemView and no background highlight, so the selection
			// shows only through the text.
			FilterItemView item = new FilterItemView(getActivity());
			update(item, position);
			return item;
		}

		private void update(FilterItemView item, int position) {
			if (getItem(position) == null) {
				item.setText("不限", position == mSelected);
				return;
			}
			if (getItem(position) instanceof PlateInfo) {
				item.setText(((PlateInfo) getItem(position)).getPlateName(), position == mSelected);
			} else {
				item.setText(((MetroStationModel) getItem(position)).getStationName(), position == mSelected);
			}
		}

		public int getSelected() {
			return mSelected;
		}

		public void setSelected(int selected) {
			mSelected = selected;
			notifyDataSetChanged();
		}
	}

	/**
	 * Joins the district's letter-grouped plate lists into one list in group order. A null
	 * district gives null, and a district with no groups gives an empty list.
	 */
	public List<PlateInfo> getPlateInfoList(DistrictInfo districtInfo) {
		if (districtInfo == null) {
			return null;
		}
		List<PlateInfo> list = new ArrayList<>();
		List<PlateInfoWithLetter> plateInfoWithLetters = districtInfo.getPlateList();
		if (plateInfoWithLetters != null) {
			for (PlateInfoWithLetter info : plateInfoWithLetters) {
				List<PlateInfo> plateList = info.getPlateList();
				list.addAll(plateList);
			}
		}
		return list;
	}

	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		return new ArrayList<>();
	}
}
