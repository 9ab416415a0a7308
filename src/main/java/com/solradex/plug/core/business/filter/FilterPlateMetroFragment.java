/*
 * Shows the district/metro filter panel. On first attach it either reuses district and metro data
 * already held by LFCityOps or requests that data over the network, then hosts a plate or metro
 * child fragment in frag_container. Each request callback sets its slot in mLoadDataFinished and
 * calls updateListView, which builds the UI through setData only once both slots are true. In the
 * combined mode a left ListView backed by LeftAdapter switches between the two children, and the
 * chosen side is kept in the shared filter data's leftPosition so a later setData restores it.
 * Loading starts from onActivityCreated, after onCreate and onCreateView.
 */
package com.solradex.plug.core.business.filter;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.CityModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.IUi;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：区域/地铁筛选条件
 */
public class FilterPlateMetroFragment extends HouseFilterView.FilterBaseFragment implements IUi {

    /**
     * Each child is created once per host instance and reused; setData and the click listener swap
     * these same instances in and out of frag_container rather than building new ones.
     */
    PlateFilterFragment mPlateFragmentV2 = new PlateFilterFragment();
    MetroFilterFragment mMetroFragmentV2 = new MetroFilterFragment();

    public static final String KEY_FRAG_TYPE = "KEY_FRAG_TYPE";
    //只展示区域
    public static final int TYPE_DISTRICT = 0;
    //区域地铁
    public static final int TYPE_DISTRICT_AND_METRO = 1;

    /**
     * Read from the arguments under KEY_FRAG_TYPE; it stays 0 (TYPE_DISTRICT) when no arguments
     * are given.
     */
    private int mFragType;

    private LFLoadingLayout mLoadLayout;

    private ListView mLeftListView;

    public static final String TAG = "FilterPlateMetroFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mFragType = getArguments().getInt(KEY_FRAG_TYPE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.plugin_frag_filter_plat_metro_view_v2, null);

        mLoadLayout = (LFLoadingLayout) view.findViewById(R.id.loadLayout);

        int bizType = getFilterData().getPlatMetro().bizType;

        mLeftListView = (ListView) view.findViewById(R.id.left_list);
        // The left column only appears in the combined mode, since 1 is TYPE_DISTRICT_AND_METRO;
        // setData may hide it again when only one list has data.
        mLeftListView.setVisibility(mFragType == 1 ? View.VISIBLE : View.GONE);
        // This empty adapter lets the click listener's cast always find a LeftAdapter; setData
        // later replaces it with a filled one.
        mLeftListView.setAdapter(new LeftAdapter());
        mLeftListView.setOnItemClickListener(mItemOnClickListener);

        // 友盟事件
        if (bizType == 1) {
            // bizType 1 and 2 each log their own event; any other value logs nothing.
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2esflb_qydt");
        } else if(bizType == 2){
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2xflb_qydt");
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here, after the view exists, because initData and the request callbacks
        // touch mLoadLayout and mLeftListView.
        initData();
    }

    /**
     * Narrows or widens the left column through its LinearLayout weight: true gives weight 1 and
     * false gives weight 2, so the cast needs the list's parent to be a LinearLayout. It also
     * copies the adapter's current selection into the shared leftPosition, which setData reads to
     * reopen the same side.
     */
    public void setChildHasSelected(boolean isRlacpm){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (mLeftListView.getLayoutParams());
        layoutParams.weight = isRlacpm ? 1 : 2;
        mLeftListView.setLayoutParams(layoutParams);
        getFilterData().getPlatMetro().leftPosition = ((LeftAdapter)mLeftListView.getAdapter()).getSelected();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With cached data the progress view is removed and the UI is built at once, and no
        // request is sent.
        if(hasCacheData()){
            mLoadLayout.removeProgress();
            setData();
        }else{
            // Without a cache, the previous title and left selection are cleared so the panel
            // reopens on the district side (leftPosition 0).
            getFilterData().getPlatMetro().title = null;
            getFilterData().getPlatMetro().leftPosition = 0;
            getCityDistrictInfo();
            if(mFragType == TYPE_DISTRICT_AND_METRO){
                getCityMetroInfo();
            }
            else{
                // In district-only mode no metro request is sent, so slot 1 is marked done up
                // front; otherwise updateListView would keep waiting on it.
                mLoadDataFinished[1] = true;
            }
        }
    }

    /**
     * 是否已经有缓存数据
     * @return
     */
    private boolean hasCacheData(){
        // The combined mode counts as cached only when both district and metro data are ready;
        // either one alone triggers a full reload.
        if(mFragType == TYPE_DISTRICT_AND_METRO){
            return LFCityOps.isDistrictInfoOk() && LFCityOps.isMetroBaseDataOk();
        }
        else{
            return LFCityOps.isDistrictInfoOk();
        }
    }

    /**
     * 加载区域数据
     */
    private void getCityDistrictInfo() {
        CityModel cityModel = LFCityOps.getCurrCity();

        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        // Needs a current city, because the request is scoped to its id.
        request.setCityId(cityModel.getCityId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(GetCityDistrictInfoResponse.class)
                .setServiceListener(new OnServiceListener<GetCityDistrictInfoResponse>() {

                    @Override
                    public void onServiceSuccess(GetCityDistrictInfoResponse response, String token) {
                        // Slot 0 is set even when the response reports failure, so updateListView
                        // still runs; the cache is only updated on success.
                        mLoadDataFinished[0] = true;
                        if(response.succeeded()){
                            LFCityOps.updateBaseDistrictInfo(response.getData());
                        }
                        updateListView();
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        super.onServiceFail(error, token);

                        // On a service failure the panel closes itself, and this path does not
                        // call updateListView.
                        ToastUtil.show(getActivity(),"获取行政信息列表失败");
                        getInterface().closeSelf();
                        mLoadDataFinished[0] = true;
                    }
                });

        LFServiceOps.loadData(builder.build(), this);
    }

    protected void getCityMetroInfo() {

        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(MetroBaseInfoResponse.class)
                .setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {

                    @Override
                    public void onServiceSuccess(MetroBaseInfoResponse response, String token) {
                        // A metro failure is not treated as an error here, because a city may have
                        // no metro; the flag is set and the list is refreshed.
                        mLoadDataFinished[1] = true;
                        //失败：地铁信息可能为空不处理
                        if(response != null && response.succeeded()){
                            LFCityOps.updateBaseMetroInfo(response.getData());
                        }
                        updateListView();

                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        super.onServiceFail(error, token);
                        // A failed metro request still marks its slot done and refreshes, so the
                        // district list can be shown on its own.
                        mLoadDataFinished[1] = true;
                        updateListView();
                    }
                });
        LFServiceOps.loadData(builder.build(), null);

    }

    /**
     * Index 0 tracks the district request and index 1 the metro request; updateListView goes on
     * only when both are true.
     */
    private boolean[] mLoadDataFinished = new boolean[2];


    /**
     * 数据都加载完成后刷新列表
     */
    private void updateListView() {
        // Activity.isDestroyed exists from API 17, so older devices only check isFinishing; in
        // either case the callback is dropped when the host activity is gone.
        if(Build.VERSION.SDK_INT > 16) {
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        }else{
            if(getActivity() == null || getActivity().isFinishing()) return;
        }
        if (!mLoadDataFinished[0] || !mLoadDataFinished[1]){
            return;
        }

        mLoadLayout.removeProgress();

        setData();

        // If neither cache became usable after both requests, the user is told and the panel
        // closes.
        if((!LFCityOps.isDistrictInfoOk() && !LFCityOps.isMetroBaseDataOk())) {
            ToastUtil.show(getActivity(),"获取行政信息列表失败");
            getInterface().closeSelf();
        }
    }

    private void setData(){

        // Both children get this fragment as their target, so each can reach it through
        // getTargetFragment.
        mPlateFragmentV2.setTargetFragment(this, 0);
        mMetroFragmentV2.setTargetFragment(this, 0);

        if (mFragType == TYPE_DISTRICT) {
            LFFragmentOps.initFragment(this.getChildFragmentManager(), mPlateFragmentV2, "PlateFilterFragment", R.id.frag_container);
        } else {
            // A fresh adapter is seeded with the saved leftPosition; its item order matters
            // because the click listener maps position 0 to the plate child and position 1 to the
            // metro child.
            LeftAdapter mLeftAdapter = new LeftAdapter();
            mLeftAdapter.setSelected(getFilterData().getPlatMetro().leftPosition);
            // The layout depends on which lists are non-empty: both give a two-row left column,
            // one gives a single hidden row and shows only that child, and none closes the panel.
            if (LFCityOps.getCityDistrictInfoList().size() > 0 && LFCityOps.getCityMetroInfoList().size() > 0) {
                mLeftAdapter.addItem("区域");
                mLeftAdapter.addItem("地铁");
                mLeftListView.setAdapter(mLeftAdapter);
                if (getFilterData().getPlatMetro().leftPosition == 0) {
                    LFFragmentOps.initFragment(this.getChildFragmentManager(), mPlateFragmentV2, "PlateFilterFragment", R.id.frag_container);
                } else {
                    // A leftPosition other than 0 restores the metro side.
                    LFFragmentOps.replaceFragment(this.getChildFragmentManager(), mMetroFragmentV2, "PlateFilterFragment", R.id.frag_container);

                }
            } else if (LFCityOps.getCityDistrictInfoList().size() > 0) {
                mLeftAdapter.addItem("区域");
                mLeftListView.setAdapter(mLeftAdapter);
                mLeftListView.setVisibility(View.GONE);
                LFFragmentOps.initFragment(this.getChildFragmentManager(), mPlateFragmentV2, "PlateFilterFragment", R.id.frag_container);
            } else if (LFCityOps.getCityMetroInfoList().size() > 0) {
                mLeftAdapter.addItem("地铁");
                mLeftListView.setAdapter(mLeftAdapter);
                mLeftListView.setVisibility(View.GONE);
                LFFragmentOps.initFragment(this.getChildFragmentManager(), mMetroFragmentV2, "PlateFilterFragment", R.id.frag_container);
            } else {
                ToastUtil.show(getActivity(),"获取行政信息列表失败");
                getInterface().closeSelf();
            }
        }
        mLoadLayout.removeProgress();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A fresh empty list is returned on each call, so no view service listeners are supplied
        // from here.
        return new ArrayList<>();
    }

    /**
     * 左侧分类点击响应
     */
    private AdapterView.OnItemClickListener mItemOnClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicking the row that is already selected does nothing.
            if (((LeftAdapter) mLeftListView.getAdapter()).getSelected() != position) {
                // The column is set back to weight 2 before the side is switched.
                setChildHasSelected(false);
                ((LeftAdapter) mLeftListView.getAdapter()).setSelected(position);
                if (position == 0) {
                    LFFragmentOps.replaceFragment(FilterPlateMetroFragment.this.getChildFragmentManager(), mPlateFragmentV2, "PlateFilterFragment", R.id.frag_container);
                } else if (position == 1) {
                    LFFragmentOps.replaceFragment(FilterPlateMetroFragment.this.getChildFragmentManager(), mMetroFragmentV2, "PlateFilterFragment", R.id.frag_container);
                }
            }
        }
    };

    /**
     * Adapter for the left column, holding the row labels and the selected index; getItem returns
     * null, so labels are read through getData.
     */
    public class LeftAdapter extends BaseAdapter {
        List<String> mData = new ArrayList<>();
        int mSelected = 0;

        LeftAdapter() {}

        void addItem(String itemName) {
            mData.add(itemName);
        }

        boolean isTextCenter = true;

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
            // A new row view is built on every call and convertView is not reused; the selected
            // row gets highlighted text and background.
            FilterItemView view = new FilterItemView(getActivity(), isTextCenter, false);
            view.setText(getData(position), position == mSelected);
            view.setTextBackground(position == mSelected);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        /**
         * notifyDataSetChanged redraws the rows so the highlight moves to the new index; the index
         * is not range-checked.
         */
        public void setSelected(int mSelected) {
            this.mSelected = mSelected;
            notifyDataSetChanged();
        }
    }
}
