/*
 * Shows one city list, domestic or international, chosen by the city type set before the view is
 * built. onCreateView inflates the layout, and initViews fills the adapter from the presenter's
 * section names and the cities for that type. initLoadData then asks the presenter to locate the
 * user, and the result arrives through onLocateCallBack and is passed to the adapter. Depending on
 * the row and type, tapping a city either stores it as the current city and finishes the host
 * activity with RESULT_OK, or asks the presenter to open a new-house list for that city id.
 */
package com.solradex.user.business.switchCity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.PinnedSectionListView;
import com.solradex.base.model.CityModel;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.SwitchCityFragUI;
import com.solradex.user.bridge.presenter.SwitchCityFragPresenter;

import java.util.List;

/**
 * 城市切换Fragment
 */
public class SwitchCityFragment extends LFBaseServiceFragment implements SwitchCityFragUI {
    private SwitchCityAdapter mAdapter;
    private SwitchCityFragPresenter mPresenter;
    private int mCityType;

    /**
     * The bundle is only passed to setArguments. The city type is not carried in it and must be
     * set separately with setCityType.
     */
    public static SwitchCityFragment getInstance(Bundle bundle) {
        SwitchCityFragment fragment = new SwitchCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCityType(int cityType) {
        mCityType = cityType;
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocateCallBack(boolean isSuccess, String province, String city) {
        // Relies on mAdapter, which initViews creates when the view is built.
        mAdapter.updateViews(isSuccess, province, city);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SwitchCityFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // The base load runs first, then locating starts; its result comes back through
        // onLocateCallBack.
        mPresenter.callLocateAction();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets default layout params rather than the
        // container's.
        final View view = View.inflate(getActivity(), R.layout.frag_switch_city_list, null);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        final PinnedSectionListView mListView = (PinnedSectionListView) findView(rootView, R.id.list_city);
        mAdapter = new SwitchCityAdapter(getActivity(), R.layout.switch_city_item_view, R.id.txt_city_list_item_city_name);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // Needs mPresenter to exist already. The location row starts as the locating placeholder
        // because no location result has been passed yet.
        mAdapter.updateViews(mPresenter.getSectionName(), mPresenter.getInlandSupportCity(mCityType));
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SwitchCityAdapter.Item item = (SwitchCityAdapter.Item)(parent.getAdapter().getItem(position));
            // Location rows decide by the matched city's own type. Type 1 sets the current city
            // and closes with RESULT_OK, and any other type opens the new-house list. A location
            // row without a model shows a toast instead. Section and failed rows fall through and
            // do nothing.
            if (item.type == SwitchCityAdapter.Item.LOCATION_ITEM) {
                if (item.model != null) {
                    int cityType = item.model.getCityType();
                    if (cityType == 1) {
                        // The current city is set to the model looked up again by id, not to the
                        // row's own model object.
                        CityModel model = LFCityOps.getCityModelById(item.model.getCityId());
                        LFCityOps.setCurrCity(model);

                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        mPresenter.startNewHouseList(item.model.getCityId());
                    }
                } else {
                    Toast.makeText(getActivity(), "该城市暂未开通任何业务!", Toast.LENGTH_SHORT).show();
                }
            } else if (item.type == SwitchCityAdapter.Item.ITEM) {
                // Plain city rows decide by this fragment's tab type rather than the city's own
                // type. In the type 1 tab the tap sets the current city; in any other tab it opens
                // the new-house list.
                if (mCityType == 1) {
                    CityModel model = LFCityOps.getCityModelById(item.model.getCityId());
                    LFCityOps.setCurrCity(model);

                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    mPresenter.startNewHouseList(item.model.getCityId());
                }
            }
        }
    };
}
