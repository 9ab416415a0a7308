/*
 * Shows one page of the city picker. onCreate reads city_type from the arguments; initViews asks
 * the presenter for that type's cities, fills a SwitchCityAdapter, and then wires the SideBar to
 * the adapter's letter tags. Locating goes through the presenter and starts at once when
 * permission is held. Results arrive in onLocateCallBack, which rebuilds the adapter with a new
 * top row. Tapping a resolved location row or a city row caches that city, sets RESULT_OK and asks
 * the host activity to close; a location row without a matching city returns KEY_NO_ACTIVATED_CITY
 * instead.
 */
package com.solradex.user.business.home.switchCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solradex.base.model.CityInfo;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.SwitchCityFragUI;
import com.solradex.user.bridge.presenter.SwitchCityFragPresenter;
import com.solradex.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市列表
 */
public class SwitchCityFragment extends LFBaseServiceFragment implements SwitchCityFragUI {

    PinnedSectionListView mListView;

    private SwitchCityAdapter mAdapter;

    private TextView toastTxt;

    /**
     * Stays 0 when no arguments were set, and becomes 1 when the arguments lack city_type.
     */
    private int mCityType;

    SideBar sideBar;

    /**
     * The arguments passed here can be replaced later; the activity passes null and then sets its
     * own bundle.
     */
    public static SwitchCityFragment getInstance(Bundle args) {
        SwitchCityFragment frag = new SwitchCityFragment();
        frag.setArguments(args);
        return frag;
    }

    private SwitchCityFragPresenter mPresenter;

    /**
     * Returns null until initPresenter has run; the activity checks for that.
     */
    public SwitchCityFragPresenter getPresenter() {
        return  mPresenter;
    }

    private void checkLocationPermission() {
        // Starts locating only when permission is already held; without it, no location call is
        // made.
        if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.getLocationPermission())) {
            mPresenter.callLocateAction();
        }
    }

    @Override
    public void onLocateCallBack(boolean success, SMapLocation location) {
        // A null location becomes empty strings rather than null, so a success with no location
        // still counts as status 1 in the adapter.
        String province = location == null ? "" : location.getProvince();
        String city = location == null ? "" : location.getCity();

        mAdapter.updateViews(success, province, city);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SwitchCityFragPresenter(this, getActivity());
    }


    @Override
    protected void initLoadData() {
        super.initLoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            mCityType = bundle.getInt("city_type", 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_switch_city_list, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        toastTxt = (TextView) findView(view, R.id.txt_switch_city_select_toast);
        mListView = (PinnedSectionListView) findView(view, R.id.list_city);

        mAdapter = new SwitchCityAdapter(getActivity(),
                R.layout.switch_city_item_view, R.id.txt_city_list_item_city_name);
        mAdapter.setClickCallBack(clickCallBack);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // 有定位权限时为定位中(0)，否则为定位未开启(3)
        int locationStatus = PermissionManager.getInstance().hasPermission(getActivity(), Permission.getLocationPermission())
                ? 0 : 3;
        // The city list and the status are given together, so the groups, top row and tags all
        // exist before processSideTouch reads getTags.
        mAdapter.updateViews(mPresenter.getInlandSupportCity(mCityType), locationStatus);
        // Runs after the adapter has rows, so an early location result rebuilds a list that is
        // already populated.
        checkLocationPermission();

        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        // Must come after updateViews, because getTags stays null until generateGroups has run.
        processSideTouch();
    }

    private void processSideTouch() {
        if (mAdapter.getTags() != null) {
            List<String> indexStrings = new ArrayList<>(mAdapter.getTags());
            // A # entry goes in front of the letters, so side-bar position 0 stands for the top of
            // the list.
            indexStrings.add(0, "#");
            String[] arrays = new String[indexStrings.size()];
            arrays = indexStrings.toArray(arrays);

            sideBar.setIndexsArray(arrays);
            sideBar.setOnSideBarTouchListener(indexStrings, new OnSideBarTouchListener() {
                @Override
                public void onTouch(String touchIndex, int touchPosition) {
                    // 点击位置
                    toastTxt.setText(touchIndex);
                    // # jumps to row 0, the location row, and a letter jumps to its header row.
                    // getClickPosition returns -1 when nothing matches and headers begin at row 1,
                    // so only positive results move the list.
                    if(touchPosition == 0 && touchIndex.equalsIgnoreCase("#")){
                        mListView.setSelection(0);
                    } else if(mAdapter.getClickPosition(touchIndex) > 0){
                        mListView.setSelection(mAdapter.getClickPosition(touchIndex));
                    }
                }

                @Override
                public void onTouchEnd() {
                    // 此处设置控件的隐藏，延迟1秒
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastTxt.setText("");
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * 点击定位控件执行的动作
     */
    public void startLocation(){
        // Restarts locating without checking permission first, unlike checkLocationPermission.
        mPresenter.callLocateAction();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // This list's adapter holds SwitchCityAdapter.Item objects, so the cast holds here.
            SwitchCityAdapter.Item item = (SwitchCityAdapter.Item) parent.getAdapter().getItem(position);
            CityInfo cityInfo = item.model;
            if (item.type == SwitchCityAdapter.Item.LOCATION_ITEM) {
                if (item.model != null) {
                    // The city is fetched again by id before it is cached, rather than caching the
                    // row's model object.
                    LFNowCityCache.onCache(LFCity.getCityInfoById(item.model.getCityId()));
                    // The result is set before processActivityClose calls finish, so the caller
                    // receives RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    if (getActivity() instanceof LFSwitchCityActivity) {
                        ((LFSwitchCityActivity) getActivity()).processActivityClose();
                    }
                } else {
                    // A located city with no CityInfo: nothing is cached, and the result carries
                    // KEY_NO_ACTIVATED_CITY set to true.
                    Intent intent = new Intent();
                    intent.putExtra(LFSwitchCityActivity.KEY_NO_ACTIVATED_CITY, true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    if (getActivity() instanceof LFSwitchCityActivity) {
                        ((LFSwitchCityActivity) getActivity()).processActivityClose();
                    }
                }
            } else if (item.type == SwitchCityAdapter.Item.ITEM) {
                if (item.model != null) {
                    LFNowCityCache.onCache(LFCity.getCityInfoById(item.model.getCityId()));
                    getActivity().setResult(Activity.RESULT_OK);
                    if (getActivity() instanceof LFSwitchCityActivity) {
                        ((LFSwitchCityActivity) getActivity()).processActivityClose();
                    }
                }
            }
        }
    };

    /**
     * Retry from a status row: the top row goes back to locating, and a new location call follows
     * only if permission is held; otherwise the row keeps status 0.
     */
    SwitchCityItemView.RetryClickCallBack clickCallBack = new SwitchCityItemView.RetryClickCallBack() {
        @Override
        public void onClick() {
            mAdapter.retryLocation();
            checkLocationPermission();
        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }
}
