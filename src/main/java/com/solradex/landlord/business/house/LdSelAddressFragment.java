/*
 * Walks the user from a building list to a unit list and then to the room page, filling one
 * AddressModel that travels with it. The model and a starting type arrive as arguments, and
 * initLoadData asks the presenter for the matching list. The answers come back through
 * setBuildingData or setUnitData, which record whether the list is locked and then either show it
 * or move on. Picking a building clears the unit and, in cities that show units, turns this same
 * page into the unit step; every other path ends in go2Customer, which adds LdSetAddressFragment
 * with the model.
 */
package com.solradex.landlord.business.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.bridge.iui.ILdSelAddressFragment;
import com.solradex.landlord.bridge.presenter.LdSelAddressFragmentPresenter;
import com.solradex.landlord.business.house.adapter.LdSelAddressAdapter;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.response.entrust.LdBuildingData;
import com.solradex.landlord.model.response.entrust.LdEstateUnitData;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.zenrefen.tool.Avoid2Click;

/**
 * Picks the address of a house in the chosen sub-estate: first its building, then (where the city
 * numbers units) its unit, both from the server's lists; the room is typed in LdSetAddressFragment,
 * which hands the address to the host (ILandlordActivity). Where a list is not locked, the user may
 * type an address that is not listed.
 */
public class LdSelAddressFragment extends LFBaseServiceFragment implements ILdSelAddressFragment,
        LdSelAddressAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Which list is shown; it is also given to the adapter, so a click reports which step it came
     * from.
     */
    public static final int TYPE_BUILDING = 1;
    public static final int TYPE_UNIT = 2;

    private static final String SEL_MODEL = "SEL_MODEL";
    private static final String SEL_TYPE = "SEL_TYPE";
    private static final String TAG_CUSTOMER = "TYPE_Customer";

    /**
     * Filled step by step and handed on to the next page, so the picks and lock flags made here
     * reach it.
     */
    private AddressModel mAddressModel;
    private int mType;

    private LdSelAddressFragmentPresenter mPresenter;
    private LdSelAddressAdapter mAdapter;
    private LFTitleBarView mTitleBar;
    private EditText mSearchEdit;
    private TextView mCustomView;
    private LinearLayout mEmptyLayout;

    /**
     * @param model the estate chosen so far and the values already typed
     * @param type  TYPE_BUILDING to start with the buildings, TYPE_UNIT for the units of
     *              model.buildingValue
     */
    public static LdSelAddressFragment getIns(AddressModel model, int type) {
        LdSelAddressFragment fragment = new LdSelAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEL_MODEL, model);
        bundle.putInt(SEL_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LdSelAddressFragmentPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ld_fragment_sel_address, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAddressModel = (AddressModel) bundle.getSerializable(SEL_MODEL);
            // A missing type starts with the buildings.
            mType = bundle.getInt(SEL_TYPE, TYPE_BUILDING);
        }
        // Without arguments an empty model is used, so later steps never meet null.
        if (mAddressModel == null) {
            mAddressModel = new AddressModel();
        }
        mTitleBar = findView(view, R.id.ld_sel_address_title_bar);
        mSearchEdit = findView(view, R.id.ld_sel_address_search);
        mCustomView = findView(view, R.id.ld_sel_address_custom);
        mEmptyLayout = findView(view, R.id.ld_sel_address_empty);
        ((TextView) findView(view, R.id.ld_sel_address_empty_text)).setText("没有找到，请手动输入");
        mCustomView.setText("列表中没有？手动输入");
        mCustomView.setOnClickListener(this);
        mEmptyLayout.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the shown list by the trimmed text and passes mEmptyLayout so the
                // adapter can show or hide it.
                mAdapter.updateList(s.toString().trim(), mEmptyLayout);
            }
        });

        RecyclerView listView = findView(view, R.id.ld_sel_address_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LdSelAddressAdapter(getActivity());
        mAdapter.setClickListener(this);
        listView.setAdapter(mAdapter);
        // Must run after the adapter exists, because clearing the search text in showType fires
        // afterTextChanged, which calls mAdapter.
        showType();
        return view;
    }

    @Override
    protected void initLoadData() {
        load();
    }

    /**
     * Sets the page up for mType; clearing the search drops any filter left from the building
     * step.
     */
    private void showType() {
        mTitleBar.setTitleBarTitle(mType == TYPE_UNIT ? "选择单元" : "选择楼栋");
        mSearchEdit.setHint(mType == TYPE_UNIT ? "搜索单元" : "搜索楼栋");
        mSearchEdit.setText("");
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void load() {
        if (mType == TYPE_UNIT) {
            mPresenter.loadUnit(mAddressModel);
        } else {
            mPresenter.loadBuilding(mAddressModel);
        }
    }

    @Override
    public void setBuildingData(LdBuildingData response) {
        // The lock flag is stored in the model, which goes on to the next page.
        mAddressModel.isLockBuild = response.isLock();
        mCustomView.setVisibility(mAddressModel.isLockBuild ? View.GONE : View.VISIBLE);
        if (response.hasData()) {
            mAdapter.setBuildingList(response.getEstateBuildingList(), TYPE_BUILDING);
        } else if (!mAddressModel.isLockBuild) {
            go2Customer();
        }
    }

    @Override
    public void setUnitData(LdEstateUnitData response) {
        // Lock status 1 is the only value read as locked.
        mAddressModel.isLockUnit = response.getLockStatus() == 1;
        mCustomView.setVisibility(mAddressModel.isLockUnit ? View.GONE : View.VISIBLE);
        // An empty or null unit list always moves on to the typing page, locked or not.
        if (response.getUnitList() != null && response.getUnitList().size() > 0) {
            mAdapter.setUnitList(response.getUnitList(), TYPE_UNIT);
        } else {
            go2Customer();
        }
    }

    @Override
    public void onItemClick(View v, int type, LdSelAddressAdapter.SelAddressModel selAddressModel) {
        // Drops a second tap in quick succession, so the next page is not added twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (type == TYPE_BUILDING) {
            mAddressModel.buildingName = selAddressModel.text;
            mAddressModel.buildingValue = selAddressModel.value;
            // A new building clears any unit picked before it.
            mAddressModel.unitName = "";
            mAddressModel.unitValue = "";
            // Cities that show units stay on this page for the unit step instead of leaving.
            if (LFCity.getNowCity().isShowUnit()) {
                mType = TYPE_UNIT;
                showType();
                load();
                return;
            }
        } else {
            mAddressModel.unitName = selAddressModel.text;
            mAddressModel.unitValue = selAddressModel.value;
        }
        // Reached after a unit pick, or after a building pick in a city without units.
        go2Customer();
    }

    @Override
    public void onClick(View v) {
        // Both the hint text and the empty layout lead to typing the address by hand.
        if (!Avoid2Click.isFastDoubleClick()) {
            go2Customer();
        }
    }

    /**
     * The room (and whatever was not picked from a list) is typed on the next page.
     */
    private void go2Customer() {
        // Passes this fragment's container id (getId()) along with the next page and its tag.
        LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(),
                LdSetAddressFragment.getIns(mAddressModel), TAG_CUSTOMER, getId());
    }

    @Override
    public void showCloseDialog(String string) {
        // Only a host that is an ILandlordActivity can show the dialog; otherwise nothing is
        // shown.
        if (getActivity() instanceof ILandlordActivity) {
            ((ILandlordActivity) getActivity()).showDialog(string, new SingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String dialogName) {
                    // The activity may be gone by the time the button is pressed.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }
}
