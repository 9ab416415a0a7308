/*
 * Runs the landlord's sell-house screen: it loads the city's base data through
 * LdMainFragmentPresenter, then either lets a child LdMainListFragment show existing listings or
 * shows the entrust form directly. The form fills one shared AddressModel step by step: the estate
 * comes back through setEstate, the address through setAddress, the room type from a
 * DialogListFragment picker, and the area and price from two edit fields. The estate must be
 * chosen before the address, and the address before the room type and edit fields. entrustNext
 * validates the form and asks the presenter to verify it, and the entrustVerify callback opens
 * LdEntrustInofActivity with the filled model.
 */
package com.solradex.landlord.business.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.bridge.iui.ILdMainFragment;
import com.solradex.landlord.bridge.presenter.LdMainFragmentPresenter;
import com.solradex.landlord.business.house.LdSelAddressFragment;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.business.search.LdSearchFragment;
import com.solradex.landlord.model.model.EstateModel;
import com.solradex.landlord.model.response.DialogSelModel;
import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.landlord.util.AllDataUtil;
import com.solradex.landlord.util.ArrayPassengerUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.DialogListFragment;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ILdMainFragment view of the presenter; initPresenter and initLoadData override
 * base-class hooks that create the presenter and start the first base-data load.
 */
public class LdMainFragment extends LFBaseServiceFragment implements View.OnClickListener, ILdMainFragment {

    /** 正常显示  */
    public static final int NORMAL = 1;
    /** 显示是委托发布页面 */
    public static final int SELL_HOUSE = 2;

    /**
     * Argument key read by initValue; if the arguments or the key are missing, the status stays
     * NORMAL.
     */
    public static final String SHOW_STATUS = "Show_Status";
    // 显示状态
    private int mShowStatus = NORMAL;

    public static final String TAG = LdMainFragment.class.getCanonicalName();

    private TextView mTextSelEstate;
    private TextView mTextAddress;
    private EditText mEditHouseAres;
    private EditText mEditHousePrice;
    private TextView mBtnHouseType;
    private LFTitleBarView mTitleBar;
    private TextView mTextNewEntrust;  // 新增委托的按钮

    private View mViewPublish; // 新增委托的的入口
    private LdMainFragmentPresenter mPresent;

    /**
     * Holds the form's values. setAddress and dataClear replace the whole object, so other code
     * must not keep a reference to an old instance.
     */
    private AddressModel mAddressModel;  // 获取委托信息
    /**
     * Set only in setBaseData, so showSelectRoomTypeView works only once base data has arrived.
     */
    private ArrayPassengerUtil mArrayPassengerUtil;

    private LdMainListFragment mHouseListFrag;  // 委托list的界面
    private View layout_ld_img;   // 图标
    private LFLoadingLayout mLoadingLayout;
    private View mViewMakeCallTop;
    private Dialog mDialog;

    /**
     * Retry from the loading layout's error view shows progress again and repeats the base-data
     * request for the current city.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresent.loadBaseData(LFCity.getNowCityId());
        }
    };

    @Override
    public void onClick(View v) {
        // All form clicks share this guard, so a fast second tap on any button is dropped.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_address) {
            go2SelBuilding();
        } else if (i == R.id.tv_estate) {
            go2SelEstateName();
        } else if (i == R.id.btn_house_type) {
            showSelectRoomTypeView();
        } else if (i == R.id.ld_make_call || i == R.id.ld_make_call_top) {
            showCallMessage();
        } else if (i == R.id.entrust_next) {
            entrustNext();
        } else if (i == R.id.tv_title_right) {
            go2EntrustPublish();
        }
    }

    /** 委托发布下一步验证 */
    private void entrustNext() {
        if (!isValid()) {
            return;
        }
        // The area and price are parsed as double and then converted to BigDecimal. isValid only
        // checks that the fields are non-empty, so text that is not numeric is reported here.
        try {
            // BigDecimal.valueOf works from the double's string form, so "85.5" becomes 85.5 and
            // "1e3" becomes 1000.0, while "abc" throws and shows the area prompt.
            mAddressModel.spaceArea =
                    BigDecimal.valueOf((Double.valueOf(mEditHouseAres.getText().toString().trim())));
        } catch (NumberFormatException e) {
            ToastUtil.show(getActivity(), "请输入面积");
            return;
        }
        try {
            mAddressModel.sellPrice =
                    BigDecimal.valueOf((Double.valueOf(mEditHousePrice.getText().toString().trim())));
        } catch (NumberFormatException e) {
            ToastUtil.show(getActivity(), "请输入期望售价");
            return;
        }
        // The presenter gets the model with area and price already filled; entrustVerify(int)
        // below is the view callback that continues to the info activity.
        mPresent.entrustVerify(mAddressModel);
    }

    /**
     * Checks run in form order, and only the first failure is toasted. A non-positive subEstateId
     * counts as no estate chosen, and the room type counts as chosen once the button has any text.
     */
    private boolean isValid() {
        if (mAddressModel.subEstateId <= 0) {
            ToastUtil.show(getActivity(), "搜索小区或地址");
            return false;
        } else if (TextUtils.isEmpty(mAddressModel.buildingValue)) {
            ToastUtil.show(getActivity(), "请输入具体地址");
            return false;
        } else if (TextUtils.isEmpty(mEditHouseAres.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入面积");
            return false;
        }
        else if (TextUtils.isEmpty(mBtnHouseType.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请选择户型");
            return false;
        }
        else if (TextUtils.isEmpty(mEditHousePrice.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入期望售价");
            return false;
        }
        return true;
    }

    /** 显示户型选择框 */
    public void showSelectRoomTypeView() {
        // onClick has already applied the double-click guard before calling this.
        // The room-type picker is blocked until an address has been chosen. The same rule is
        // applied to the two edit fields by onFocusChangeListener.
        if (TextUtils.isEmpty(mTextAddress.getText().toString())) {
            ToastUtil.show(getActivity(), "请输入具体地址");
            return;
        }
        // The picker gets a bundle with three option columns and a preselected index for each, all
        // built from the current counts in mAddressModel.
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择户型");
        model.setType(DialogListFragment.TYPE_THIRD_LAYOUT);
        model.setmThirdlabel(mArrayPassengerUtil.mThirdlabel);

        model.setmThirdDatas1(mArrayPassengerUtil.passengerHouseType1);
        // Each count is turned into a string and searched in its option array, so bedroomSum 2
        // preselects the index holding "2". A count that is not in the array falls back to index
        // 0. The same variable is reused for all three columns.
        int firstSelect =
                getHouseTypePosition(mAddressModel.bedroomSum + "",
                mArrayPassengerUtil.passengerHouseType1);
        model.setFirstlabelcurrent(firstSelect);

        model.setmThirdDatas2(mArrayPassengerUtil.passengerHouseType2);
        firstSelect =
                getHouseTypePosition(mAddressModel.livingRoomSum + "",
                mArrayPassengerUtil.passengerHouseType2);
        model.setSecondLabelcurrent(firstSelect);

        model.setmThirdDatas3(mArrayPassengerUtil.passengerHouseType3);
        firstSelect =
                getHouseTypePosition(mAddressModel.wcSum + "",
                mArrayPassengerUtil.passengerHouseType3);
        model.setThirdLabelcurrent(firstSelect);

        bundle.putSerializable("SELECT_MODEL", model);
        DialogListFragment mPopupFrag = DialogListFragment.getInts(bundle);
        mPopupFrag.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSelected(DialogSelModel data) {
                // The returned positions index the same arrays that fed the picker, and
                // Integer.valueOf needs those entries to be numeric. Counts 3, 2 and 1 give the
                // text "3" + label[0] + "2" + label[1] + "1" + label[2].
                if (data != null && data.getType() == DialogListFragment.TYPE_THIRD_LAYOUT) {
                    int thirdFirstPosition = data.getThirdFirstPosition();
                    int thirdSecondPosition = data.getThirdSecondPosition();
                    int thirdThirdPosition = data.getThirdThirdPosition();
                    mAddressModel.bedroomSum =
                            Integer.valueOf(mArrayPassengerUtil.passengerHouseType1[thirdFirstPosition]);
                    mAddressModel.livingRoomSum =
                            Integer.valueOf(mArrayPassengerUtil.passengerHouseType2[thirdSecondPosition]);
                    mAddressModel.wcSum =
                            Integer.valueOf(mArrayPassengerUtil.passengerHouseType3[thirdThirdPosition]);
                    mBtnHouseType.setText(mAddressModel.bedroomSum
                            + mArrayPassengerUtil.mThirdlabel[0]
                            + mAddressModel.livingRoomSum
                            + mArrayPassengerUtil.mThirdlabel[1]
                            + mAddressModel.wcSum
                            + mArrayPassengerUtil.mThirdlabel[2]);
                }
            }
        });
        // The picker is added as a plain child fragment into the dialog_layout container, not
        // shown as a DialogFragment.
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(),
                mPopupFrag, DialogListFragment.class.getCanonicalName(), R.id.dialog_layout);

    }

    /**
     * Linear search that returns the first exact string match. It returns 0 when nothing matches,
     * including an empty array, so callers cannot tell a miss from a match at index 0.
     */
    private int getHouseTypePosition(String houseId, String[] houseTypeArray) {
        for (int i = 0; i < houseTypeArray.length; i++) {
            if (houseTypeArray[i].equals(houseId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showErrorView() {
        // Error view driven by the loading layout, also used when the child list reports a service
        // error.
        mLoadingLayout.processView(true,
                new LFServiceError(EServiceErrorType.ERROR_NONE, null), true);
    }

    /**
     * Forcing NORMAL here means that after the reload a logged-in user is shown the list instead
     * of the form.
     */
    public void reLoadData() {
        mLoadingLayout.showProgress();
        mShowStatus = NORMAL;
        mPresent.loadBaseData(LFCity.getNowCityId());
    }

    @Override
    public void setBaseData(BaseAllData baseAllData) {
        // The base data is saved with the activity as its context, so a detached fragment skips
        // the whole update.
        if (getActivity() == null) {
            return;
        }
        AllDataUtil.saveBaseAllData(getActivity(), baseAllData);
        // The singleton is read only after the new base data has been saved.
        mArrayPassengerUtil = ArrayPassengerUtil.getInstance();
        // 设置系统平米
        LFCity.getNowCity().setIsShowUnit(baseAllData.unitType);
        // For a logged-in user in NORMAL mode, the child list loads and reports back through
        // serviceCallBack, which calls configView. In every other case the form is set up right
        // away with hasHouse false.
        if (NORMAL == mShowStatus && LFUserInfoOps.isUserLogin()) {
            mLoadingLayout.showProgress();
            mHouseListFrag.loadHouseData();
        } else {
            configView(false);
        }
    }

    @Override
    public void entrustVerify(int houseId) {
        // The house id from verification goes into the model before the model is put into the
        // intent as an extra.
        mAddressModel.houseId =  houseId;
        // The soft keyboard is hidden before leaving, since an edit field may still have focus.
        SystemUtil.hideSoftInput(getActivity());
        Intent intent = new Intent(getActivity(), LdEntrustInofActivity.class);
        intent.putExtra("ADDRESS_MODEL", mAddressModel);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // initValue must run before initViews because initControl reads mShowStatus to decide
        // whether to create the list.
        View mRootView = inflater.inflate(R.layout.ld_fragment_main_v2, container, false);
        initValue(getArguments());
        initViews(mRootView);
        return mRootView;
    }

    private void initValue(Bundle data) {
        if (data == null) {
            return;
        }
        mShowStatus = data.getInt(SHOW_STATUS, NORMAL);
    }

    private void initViews(View view) {
        if (view == null) {
            return;
        }
        initControl(view);
        mLoadingLayout.setOnServiceErrorOpsListener(mErrorListener);
        mTextSelEstate.setOnClickListener(this);
        mTextAddress.setOnClickListener(this);
        mBtnHouseType.setOnClickListener(this);
        mTextNewEntrust.setOnClickListener(this);
        mViewMakeCallTop.setOnClickListener(this);
        view.findViewById(R.id.ld_make_call).setOnClickListener(this);
        view.findViewById(R.id.entrust_next).setOnClickListener(this);

        // Moves focus onto the publish container so that neither edit field starts out focused.
        clearFocus();
        mAddressModel = new AddressModel();
        mTextNewEntrust.setText("新增委托");
        // INVISIBLE keeps the title button's space. configView makes it visible once listings
        // exist.
        mTextNewEntrust.setVisibility(View.INVISIBLE);
        // Both edit fields share one listener that blocks focus until an address is set.
        mEditHouseAres.setOnFocusChangeListener(onFocusChangeListener);
        mEditHousePrice.setOnFocusChangeListener(onFocusChangeListener);
    }

    private void initControl(View v) {

        mLoadingLayout = (LFLoadingLayout) findView(v, R.id.loading_layout);

        mTextSelEstate = (TextView) findView(v, R.id.tv_estate);
        mTextAddress = (TextView) findView(v, R.id.tv_address);
        mEditHouseAres = (EditText) findView(v, R.id.edit_house_area);
        mEditHousePrice = (EditText) findView(v, R.id.edit_house_price);

        mBtnHouseType = (TextView) findView(v, R.id.btn_house_type);
        mTitleBar = (LFTitleBarView) findView(v, R.id.ld_title_bar);
        mTextNewEntrust = (TextView) findView(v, R.id.tv_title_right);
        mViewPublish = findView(v, R.id.entrust_house_publish_layout);

        layout_ld_img = findView(v, R.id.layout_ld_img);
        mViewMakeCallTop = findView(v, R.id.ld_make_call_top);

        // Only this mode gets the listing child; its callbacks switch the page layout, show the
        // error view or show progress.
        if (SELL_HOUSE != mShowStatus) {
            mHouseListFrag = new LdMainListFragment();
            mHouseListFrag.setIMainListCallBack(new LdMainListFragment.IMainListCallBack() {
                @Override
                public void serviceCallBack(boolean isHouse) {
                    configView(isHouse);
                }

                @Override
                public void serviceError(String message) {
                    showErrorView();
                }

                @Override
                public void loadListData() {
                    mLoadingLayout.showProgress();
                }
            } );
            LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(),
                    mHouseListFrag, LdMainListFragment.class.getCanonicalName(),
                    R.id.fragment_container);
        }
    }

    @Override
    protected void initPresenter() {
        mPresent = new LdMainFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresent.loadBaseData(LFCity.getNowCityId());
    }


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only view listener given to the base service class.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    /** 显示弹出框 */
    @Override
    public void showCloseDialog(String msg) {
        // The prompt appears only when the host activity implements ILandlordActivity; its single
        // button backs out of the activity.
        if (getActivity() instanceof ILandlordActivity) {
            ((ILandlordActivity) getActivity()).showDialog(msg, new SingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String data) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    private void showCallMessage() {
        // A new dialog is built on every call. With cancel and outside-touch cancel turned off,
        // only the close or call button dismisses it.
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getActivity(), R.layout.ld_layout_call_dialog, null);
        View img_dialog_close_btn = contentView.findViewById(R.id.img_guest_see_house_close_btn);
        img_dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        // The shared call-dialog layout has two text views; this screen shows the second one.
        contentView.findViewById(R.id.ld_dialog_content_tv).setVisibility(View.GONE);
        contentView.findViewById(R.id.ld_dialog_content_tv2).setVisibility(View.VISIBLE);
        View btn = contentView.findViewById(R.id.call_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }

                // Starts a call to the fixed service number, then closes the dialog.
                LFCallActivity.makeCall(getActivity(), "4000000000");

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        mDialog.setContentView(contentView);
        mDialog.show();
        // The size is set after show(). On a 1080 px wide screen the width is 1080 × 0.90 = 972.0,
        // truncated to 972; the height is 180 dp in pixels.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width =
                BigDecimal.valueOf((LFUiOps.getScreenWidth() * 0.90)).intValue();
        params.height = LFUiOps.dip2px(180);
        mDialog.getWindow().setAttributes(params);
    }

    private void clearFocus() {
        // The container must be focusable in touch mode, or it could not take focus from an edit
        // field that was touched.
        mViewPublish.setFocusable(true);
        mViewPublish.setFocusableInTouchMode(true);
        mViewPublish.requestFocus();
        mViewPublish.requestFocusFromTouch();
    }

    private void go2SelBuilding() {
        // An estate has to be chosen first, because the address picker is given its id and name.
        if (mAddressModel.subEstateId <= 0) {
            ToastUtil.show(getActivity(), "请输入小区名称或地址");
            return;
        }

        // The copy carries the estate, room counts, area and price but no address fields.
        // setAddress later replaces mAddressModel with whatever model it receives.
        AddressModel modelSel = new AddressModel();
        modelSel.subEstateId = mAddressModel.subEstateId;
        modelSel.subEstateName = mAddressModel.subEstateName;

        modelSel.bedroomSum = mAddressModel.bedroomSum;
        modelSel.livingRoomSum = mAddressModel.livingRoomSum;
        modelSel.wcSum = mAddressModel.wcSum;
        modelSel.spaceArea = mAddressModel.spaceArea;
        modelSel.sellPrice = mAddressModel.sellPrice;

        LdSelAddressFragment frag = LdSelAddressFragment.getIns(modelSel, 1);
        // The picker is placed in the activity's manager, in this fragment's own container, under
        // tag "TYPE_BUILD", which setAddress removes.
        LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(),
                frag, "TYPE_BUILD", getId());
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Acts only when a field gains focus while the address is still empty; clearFocus then
            // moves focus back to the container.
            if (TextUtils.isEmpty(mTextAddress.getText().toString()) && hasFocus) {
                ToastUtil.show(getActivity(), "请输入具体地址");
                clearFocus();
            }

        }
    };

    private void go2SelEstateName() {
        Bundle bundle = new Bundle();
        // The search screen is given the current city id and is placed over this fragment's
        // container under its own tag.
        bundle.putInt("CityId", LFCity.getNowCityId());
        LdSearchFragment fragment = new LdSearchFragment();
        fragment.setArguments(bundle);

        LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(),
                fragment, LdSearchFragment.TAG, getId());
    }

    /** 初始化子view显示 */
    private void configView(boolean hasHouse) {
        // Progress is removed in both cases. With listings, the form is hidden and the icon and
        // "new entrust" button are shown. Without listings, the city name is added to the title.
        mLoadingLayout.removeProgress();
        if (hasHouse) {
            mViewPublish.setVisibility(View.GONE);
            layout_ld_img.setVisibility(View.VISIBLE);
            mTextNewEntrust.setVisibility(View.VISIBLE);
            mTitleBar.setTitleBarTitle("卖房");
        } else {
            layout_ld_img.setVisibility(View.GONE);
            mTextNewEntrust.setVisibility(View.INVISIBLE);
            mTitleBar.setTitleBarTitle("卖房(" + LFCity.getNowCity().getCityName() + ")");
        }
    }

    private void go2EntrustPublish() {
        Intent intent = new Intent(getActivity(), LdEntrustPublishActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Replaces the whole model with the one given, then removes both picker fragments by tag,
     * whichever of them is present.
     */
    public void setAddress(AddressModel model) {
        this.mAddressModel = model;
        mTextAddress.setText(this.mAddressModel.getAddress());
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(),
                "TYPE_BUILD");
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(),
                "TYPE_Customer");
    }

    public void setEstate(EstateModel model) {
        if (model == null) {
            return;
        }
        // Picking a different estate clears the whole form, and the new id then goes into the
        // fresh model; picking the same estate keeps the entered values.
        if (model.getSubEstateId() != mAddressModel.subEstateId) {
            dataClear();
        }
        mAddressModel.subEstateId = model.getSubEstateId();
        mAddressModel.subEstateName = model.getEstateName();
        mTextSelEstate.setText(mAddressModel.subEstateName);
    }

    /**
     * Resets the model and every visible field, so the room-type button text that isValid checks
     * is cleared as well.
     */
    public void dataClear() {
        mAddressModel = new AddressModel();
        mBtnHouseType.setText("");
        mTextSelEstate.setText("");
        mTextAddress.setText("");
        mEditHouseAres.setText("");
        mEditHousePrice.setText("");
    }
}
