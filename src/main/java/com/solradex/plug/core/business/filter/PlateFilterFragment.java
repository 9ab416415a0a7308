/*
 * Builds a two-level area filter: a district list on the left and a plate list for the chosen
 * district on the right, each starting with a "不限" row. Clicks write the district and plate ids,
 * display title and both row positions into the plat entry of the target fragment's filter data,
 * clear the metro choice, and report the new tab state through onTabSelected. The target fragment
 * must be a FilterPlateMetroFragment, and it is read in onCreate before any view exists. The
 * adapters that the click listeners use are only created in onActivityCreated, where the saved
 * positions are restored.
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

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.PlateInfoWithLetter;
import com.solradex.net.business.base.IUi;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域板块的筛选
 */


public class PlateFilterFragment extends HouseFilterView.FilterBaseFragment  implements IUi {
    public static final String TAG = "PlateFilterFragment";
    private ListView mDistrictListView;
    private ListView mPlatList;
    private PlatAdapter mPlatAdapter;
    private DistrictAdapter mDistrictAdapter;

    /**
     * Owner of the shared filter data and the tab callback; it is cast from getTargetFragment, so
     * any other target type fails with a ClassCastException in onCreate.
     */
    FilterPlateMetroFragment mTargetFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTargetFragment = (FilterPlateMetroFragment) getTargetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.plugin_frag_filter_plat_view_v2, null);

        // 控件初始化
        mDistrictListView = (ListView) root.findViewById(R.id.left_list);
        mPlatList = (ListView) root.findViewById(R.id.right_list);

        // 事件处理
        mDistrictListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an area always clears any metro choice, so the two filters never apply
                // together.
                mTargetFragment.getFilterData().setMetro(null);

                mDistrictAdapter.setSelected(position);
                // A new plate adapter is built from the district that was just selected, so it
                // starts again at row 0; for the "不限" row, getNextListData returns null and the
                // plate list is empty.
                mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
                mPlatList.setAdapter(mPlatAdapter);
                // Only the "不限" row resets the stored filter and reports NORMAL; choosing a real
                // district just opens its plates and reports nothing until a plate is clicked.
                mTargetFragment.setChildHasSelected(position != 0);

                if (position == 0) { // 不限

                    mTargetFragment.getFilterData().getPlat().info = null;
                    mTargetFragment.getFilterData().getPlat().title = null;

                    mTargetFragment.getFilterData().getPlat().position = mDistrictAdapter.getSelected();
                    mTargetFragment.getFilterData().getPlat().secondPosition = mPlatAdapter.getSelected();

                    mTargetFragment.getFilterData().getPlat().districtId = 0;
                    mTargetFragment.getFilterData().getPlat().plateId = 0;

                    mTargetFragment.getInterface().onTabSelected(mTargetFragment.getTag(), null, HouseFilterView.State.NORMAL, new Bundle());

                }
            }
        });
        mPlatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTargetFragment.getFilterData().setMetro(null);

                mPlatAdapter.setSelected(position);

                // District row N maps to data index N-1, so getData returns null while the "不限"
                // district row is selected.
                DistrictInfo info = mDistrictAdapter.getData(mDistrictAdapter.getSelected());
                PlateInfo pInfo = (PlateInfo) mPlatAdapter.getItem(position);

                // With no district resolved, the district id falls back to 0, the same value used
                // to mean no district.
                mTargetFragment.getFilterData().getPlat().districtId = info != null ? info.getDistrictId() : 0;

                // Plate row 0 is the "不限" entry that getPlateInfoList inserts, so plateId is
                // cleared and the district name becomes the title.
                if (position == 0) {
                    // 所选板块为不限时,用户选择的是区未选择板块,显示区名
                    mTargetFragment.getFilterData().getPlat().plateId = 0;
                    if (info != null) {
                        // The "不限" plate row is the object held by the plate adapter, so renaming
                        // it also changes the text that row shows the next time the list is drawn.
                        pInfo.setPlateName(info.getDistrictName());
                    }
                }else {
                    mTargetFragment.getFilterData().getPlat().plateId = pInfo.getPlateId();
                }
                mTargetFragment.getFilterData().getPlat().info = pInfo;
                mTargetFragment.getFilterData().getPlat().title = pInfo.getPlateName();

                // Both row positions are stored so that initData can reselect the same district
                // and plate when the view is created again.
                mTargetFragment.getFilterData().getPlat().position = mDistrictAdapter.getSelected();
                mTargetFragment.getFilterData().getPlat().secondPosition = mPlatAdapter.getSelected();

                // The tab title is read through getPlatMetro rather than getPlat, and the state is
                // always SELECTED, even for the "不限" plate row.
                mTargetFragment.getInterface().onTabSelected(mTargetFragment.getTag(), mTargetFragment.getFilterData().getPlatMetro().title,
                        HouseFilterView.State.SELECTED, null);

            }
        });
        return root;
    }

    /**
     * Left list adapter: row 0 is the synthetic "不限" entry, and row N shows district N-1 of the
     * list.
     */
    public class DistrictAdapter extends BaseAdapter {
        int mSelected = 0;
        List<DistrictInfo> mData;
        boolean isTextCenter;

        DistrictAdapter(List<DistrictInfo> data) {
            mData = data;
            isTextCenter = true;
        }

        @Override
        public int getCount() {
            // One extra row for "不限"; with a null list the adapter shows no rows at all, not even
            // "不限".
            return mData == null ? 0 : mData.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        public DistrictInfo getData(int position) {
            // Shifts the list row back to a data index; row 0 becomes -1 and yields null, as does
            // any row past the end.
            position -= 1;
            return position >= 0 && position < mData.size() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call and convertView is ignored, so the current
            // isTextCenter and selection always apply.
            FilterItemView view = new FilterItemView(getActivity(), isTextCenter, false);
            view.setText(position == 0 ? "不限" : mData.get(position - 1).getDistrictName(),
                    position == mSelected);
            view.setTextBackground(position == mSelected);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        /**
         * Besides storing the row, this toggles the plate list: row 0 hides it and centers the
         * district text, while any other row shows it and left-aligns the text.
         */
        public void setSelected(int selected) {
            if (selected == 0) {
                this.isTextCenter = true;

                mPlatList.setVisibility(View.GONE);
            } else {
                this.isTextCenter = false;

                mPlatList.setVisibility(View.VISIBLE);
            }

            mSelected = selected;
            notifyDataSetChanged();
        }

        List<PlateInfo> getNextListData() {
            // Reads the city list from LFCityOps rather than mData, so both must be the same list.
            // Example: with 5 districts and row 3 selected, 6 > 3 and 3 != 0, so the plates of
            // district index 2 are returned; row 0 returns null.
            return (LFCityOps.getCityDistrictInfoList().size() + 1 > getSelected()) && (getSelected() != 0) ?
                    getPlateInfoList(LFCityOps.getCityDistrictInfoList().get(getSelected() - 1)) : null;
        }
    }

    /**
     * Right list adapter; unlike the district adapter it adds no row of its own, because the "不限"
     * plate row is already the first element of its data.
     */
    public class PlatAdapter extends BaseAdapter {
        int mSelected = 0;
        List<PlateInfo> mData;

        PlatAdapter(List<PlateInfo> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Throws if the data is null, but a null list has a count of 0, so the list never asks
            // for an item.
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView view = new FilterItemView(getActivity());
            view.setText(mData.get(position).getPlateName(), position == mSelected);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int selected) {
            mSelected = selected;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        mDistrictAdapter = new DistrictAdapter(LFCityOps.getCityDistrictInfoList());
        mDistrictListView.setAdapter(mDistrictAdapter);
        // The district row has to be selected before the plate adapter is built, because
        // getNextListData reads that selection.
        mDistrictAdapter.setSelected(mTargetFragment.getFilterData().getPlat().position);

        mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
        mPlatList.setAdapter(mPlatAdapter);
        // The stored plate position is applied without a range check, so it only highlights a row
        // when it is within the current plate count.
        mPlatAdapter.setSelected(mTargetFragment.getFilterData().getPlat().secondPosition);
    }

    /**
     * 获取板块集合
     */
    public List<PlateInfo> getPlateInfoList(DistrictInfo districtInfo) {
        List<PlateInfo> mPlateInfoList;
        // A null district gives a null list, which the plate adapter treats as empty.
        if (districtInfo == null) {
            mPlateInfoList = null;
        } else {
            mPlateInfoList = new ArrayList<>();

            List<PlateInfoWithLetter> list = districtInfo.getPlateList();
            if (list != null) {
                for (PlateInfoWithLetter infoWithLetter : list) {
                    List<PlateInfo> lit = infoWithLetter.getPlateList();
                    // Plates are flattened from their letter groups in the order given. Example:
                    // groups of 3 and 2 plates give 5 entries, and 6 once "不限" is added.
                    mPlateInfoList.addAll(lit);
                }
            }

            int districtId = districtInfo.getDistrictId();
            // The "不限" entry copies the district's coordinates and house levels, so it can stand
            // for the whole district.
            PlateInfo plateInfo = new PlateInfo();
            plateInfo.setPlateName("不限");
            // 板块选择不限时,需要设置一个板块ID
            plateInfo.setPlateId(districtId);
            plateInfo.setPlateLat(districtInfo.getDistrictLat());
            plateInfo.setPlateLon(districtInfo.getDistrictLon());
            plateInfo.setNewHouseLevel(districtInfo.getNewHouseLevel());
            plateInfo.setSecondHouseLevel(districtInfo.getSecondHouseLevel());
            // Inserted at index 0 after flattening, which makes it row 0 of the plate list.
            mPlateInfoList.add(0, plateInfo);
        }
        return mPlateInfoList;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new empty list on every call, so this fragment registers no service listeners.
        return new ArrayList<>();
    }
}
