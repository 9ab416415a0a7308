/*
 * A two-column picker in which a district list fills a plate list; tapping a plate hands it to the
 * hosting LFSearchActivity. District data comes from LFCityOps when it is already available,
 * otherwise from the presenter, whose success callback re-enters the same loading method. The
 * content stays hidden until districts load. The adapters read the fragment's list fields
 * directly, so replacing a field and calling notifyDataSetChanged is enough to refresh a column.
 */
package com.solradex.user.business.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IPlateListFragUI;
import com.solradex.user.bridge.presenter.PlateListFragPresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PlateSelectListFragment extends LFBaseServiceFragment implements IPlateListFragUI {
    private View                    mContentLayout;
    private ListView                mDistrictListView;
    private LFLoadingLayout mLoadingLayout;
    private ListView                mPlateListView;
    private PlateListAdapter        mPlateListAdapter;
    private DistrictListAdapter     mDistrictListAdapter;
    /**
     * This reference is replaced on each district tap, not refilled, which is why PlateListAdapter
     * must read the field on every call.
     */
    private ArrayList<PlateInfo>    mPlateListName;
    private ArrayList<String>       mDistrictName;
    private ArrayList<DistrictInfo> mDistrictInfoList;
    private DistrictInfo            mSelectDistrictInfo;
    private PlateListFragPresenter  mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are created before onCreateView attaches the adapters, because
        // DistrictListAdapter.getCount has no null check.
        mDistrictInfoList = new ArrayList<>();
        mDistrictName = new ArrayList<>();
        mPlateListName = new ArrayList<>();
    }

    private AdapterView.OnItemClickListener mDistrictItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a tap that CheckDoubleClick reports as too quick after the last one, so one
            // gesture cannot fire twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (position >= 0 && mDistrictInfoList != null && position < mDistrictInfoList.size()) {
                mSelectDistrictInfo = mDistrictInfoList.get(position);
                // The presenter's list becomes the plate data, and the district is remembered so
                // the plate listener can read its name.
                mPlateListName = mPresenter.getPlateInfoList(mSelectDistrictInfo);
                mPlateListAdapter.notifyDataSetChanged();
            }
        }
    };

    private AdapterView.OnItemClickListener mPlateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (position >= 0 && mPlateListName != null && position < mPlateListName.size()) {
                PlateInfo plateInfo = mPlateListName.get(position);
                // When the first plate is the "全部" entry, it is renamed to the selected district's
                // name before it is passed on. This changes the PlateInfo held in the list, so the
                // entry keeps the district name afterwards.
                if (position == 0 && plateInfo.getPlateName().equalsIgnoreCase("全部")) {
                    plateInfo.setPlateName(mSelectDistrictInfo.getDistrictName());
                }
                onSelectPlateInfo(plateInfo);
            }
        }
    };

    private void onSelectPlateInfo(PlateInfo plateInfo) {
        // A plate whose coordinate check fails only shows a toast and goes no further.
        if (plateInfo.isCoordinateOk() == false) {
            ToastUtil.show(getActivity(), "该地址已经失效，请试试其他地址吧");
            return;
        }

        // The plate is forwarded only when the host is an LFSearchActivity; under any other host
        // the tap has no effect.
        if (getActivity() != null && getActivity() instanceof LFSearchActivity) {
            ((LFSearchActivity) getActivity()).onSelectPlateInfo(plateInfo, true);
        }
    }

    @Override
    public void getCityDistrictInfoSuccess() {
        // After the presenter reports success, the method runs again so the cached path can fill
        // the lists.
        getCityDistrictInfo();
    }

    @Override
    public void getCityDistrictInfoFail(String errorMsg) {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PlateListFragPresenter(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // The first load starts from here rather than from onCreateView.
        getCityDistrictInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plate_select_list_layout, null);
        mContentLayout = rootView.findViewById(R.id.plate_list_root_layout);
        mLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.plate_list_loading_layout);
        mDistrictListView = (ListView) rootView.findViewById(R.id.district_list);
        mPlateListView = (ListView) rootView.findViewById(R.id.plate_list);
        mDistrictListAdapter = new DistrictListAdapter();
        mPlateListAdapter = new PlateListAdapter();
        mDistrictListView.setAdapter(mDistrictListAdapter);
        mPlateListView.setAdapter(mPlateListAdapter);
        mDistrictListView.setOnItemClickListener(mDistrictItemClickListener);
        mPlateListView.setOnItemClickListener(mPlateItemClickListener);
        // The lists stay hidden until getCityDistrictInfo has district data to show.
        mContentLayout.setVisibility(View.GONE);
        // One params object is shared by both lists: zero width with weight 1 gives each list an
        // equal share of a LinearLayout parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mDistrictListView.setLayoutParams(layoutParams);
        mPlateListView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener registered, so service events from the base
        // fragment reach it alone.
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    private void getCityDistrictInfo() {
        // If districts are already available, the lists are filled at once; otherwise the
        // presenter is asked and getCityDistrictInfoSuccess comes back here.
        if (LFCityOps.isDistrictInfoOk()) {
            mDistrictInfoList = LFCityOps.getCityDistrictInfoList();
            if (mDistrictName == null) {
                mDistrictName = new ArrayList<>();
            }
            // The list is cleared before it is refilled, so a repeated success does not add
            // duplicate names.
            mDistrictName.clear();
            for (DistrictInfo districtInfo : mDistrictInfoList) {
                mDistrictName.add(districtInfo.getDistrictName());
            }
            mDistrictListAdapter.notifyDataSetChanged();
            mContentLayout.setVisibility(View.VISIBLE);
            // The progress is removed only after the content is visible, so the user never sees an
            // empty panel.
            mLoadingLayout.removeProgress();
        } else {
            mPresenter.getCityDistrictInfo();
        }
    }

    private class PlateListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null plate list shows as zero rows instead of failing.
            return mPlateListName == null ? 0 : mPlateListName.size();
        }

        @Override
        public Object getItem(int position) {
            return mPlateListName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its text is replaced.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.plate_item_layout, null);
            }
            TextView textview = (TextView) convertView.findViewById(R.id.plate_name);
            String name = mPlateListName.get(position).getPlateName();
            textview.setText(name);
            return convertView;
        }
    }

    private class DistrictListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // This relies on mDistrictName being set in onCreate and never nulled afterwards.
            return mDistrictName.size();
        }

        @Override
        public Object getItem(int position) {
            return mDistrictName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated through the activity, so getView needs the fragment to be
            // attached.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.district_item_layout, null);
            }
            TextView textview = (TextView) convertView.findViewById(R.id.district_name);
            textview.setText(mDistrictName.get(position));
            return convertView;
        }
    }
}
