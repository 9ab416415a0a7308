/*
 * Lets the user set the building, unit and room of a house address and sends the filled-in
 * AddressModel to the host activity. The model comes from the fragment arguments, which
 * onCreateView reads before it builds the views so the three LdCustomerTextView controls can be
 * prefilled from it. On the complete button the input is checked, copied back into the same model
 * object and passed to ILandlordActivity.setAddress. Unit handling depends on
 * LFCity.getNowCity().isShowUnit(): when it is false the unit row is hidden, not validated and not
 * written back.
 */
package com.solradex.landlord.business.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.ops.LFFragmentOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.customer.LdCustomerTextView;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

public class LdSetAddressFragment extends LFBaseFragment implements View.OnClickListener {
    public final static String TAG = LdSetAddressFragment.class.getCanonicalName();

    private View mBackBtn;
    private LdCustomerTextView mCustomerBuilding;
    private LdCustomerTextView mCustomerUnit;
    private LdCustomerTextView mCustomerRoom;
    private View mCompleteBtn;
    private View mViewUnit;

    //选择的房源地址
    private AddressModel mAddressModel;

    /**
     * Stores the model under "SEL_MODEL", the key initValue reads; with a null model the bundle
     * stays empty, so initValue later finds no model and shows the close dialog.
     */
    public static LdSetAddressFragment getIns(AddressModel selAddressModel) {
        LdSetAddressFragment fragment = new LdSetAddressFragment();
        Bundle bundle = new Bundle();
        if (selAddressModel != null) {
            bundle.putSerializable("SEL_MODEL", selAddressModel);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap is dropped before anything else runs, so the keyboard is not hidden
        // and no action fires twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // The keyboard is hidden before every accepted click, whichever button it was.
        SystemUtil.hideSoftInput(getActivity());
        int id = v.getId();
        if (id == R.id.top_title_back_view) {
            getActivity().onBackPressed();
        } else if (id == R.id.top_title_complete_view) {
            complete();
        } else if (id == R.id.iv_desc1 || id == R.id.iv_desc2) {
            openDesc();
        }
    }

    /**
     * Writes straight into mAddressModel, the object read from the arguments, so that same object
     * is what the host receives.
     */
    private void complete() {
        if (!isValid()) {
            return;
        }
        // A checked control means the "none" choice: the model gets a fixed label and the value
        // "0" in place of what the control holds.
        if (mCustomerBuilding.isChecked()) {
            mAddressModel.buildingName = "独栋";
            mAddressModel.buildingValue = "0";
        } else {
            mAddressModel.buildingName = mCustomerBuilding.getText();
            mAddressModel.buildingValue = mCustomerBuilding.getValue();
        }

        // With units hidden for the city the unit fields are not touched, so the model keeps the
        // unit values it arrived with.
        if (LFCity.getNowCity().isShowUnit()) {
            if (mCustomerUnit.isChecked()) {
                mAddressModel.unitName = "无单元";
            } else {
                mAddressModel.unitName = mCustomerUnit.getText();
            }
            // Unlike building and room, the unit value always comes from the control; the checked
            // state changes only the stored label.
            mAddressModel.unitValue = mCustomerUnit.getValue();
        }

        if (mCustomerRoom.isChecked()) {
            mAddressModel.roomText = "无室号";
            mAddressModel.roomValue = "0";
        } else {
            mAddressModel.roomText = mCustomerRoom.getText();
            mAddressModel.roomValue = mCustomerRoom.getValue();
        }

        // The result reaches the host only through ILandlordActivity; this method does not close
        // the fragment itself.
        if (getActivity() instanceof ILandlordActivity) {
            ((ILandlordActivity) getActivity()).setAddress(mAddressModel);
        }
    }

    /**
     * Checks building, then unit, then room, and stops at the first empty one, so the user sees at
     * most one toast per tap.
     */
    private boolean isValid() {
        if (mCustomerBuilding.valueIsNull()) {
            ToastUtil.show(getActivity(), "请输入座栋");
            return false;
        }
        //城市不显示单元号时跳过单元校验
        if (LFCity.getNowCity().isShowUnit() && mCustomerUnit.valueIsNull()) {
            ToastUtil.show(getActivity(), "请输入单元号");
            return false;
        }

        if (mCustomerRoom.valueIsNull()) {
            ToastUtil.show(getActivity(), "请输入室号");
            return false;
        }
        return true;
    }

    private void openDesc() {
        // The description page is added on the activity's fragment manager, on top of this
        // fragment, under its own TAG.
        LdAddressDescFragment fragment = new LdAddressDescFragment();
        LFFragmentOps.addFragmentBottomInTopOut(getActivity().getSupportFragmentManager(), fragment, LdAddressDescFragment.TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ld_fragment_set_address, null);
        // Must run before initViews, which reads mAddressModel to prefill the controls.
        initValue(getArguments());
        initViews(view);
        return view;
    }

    private void initValue(Bundle bundle) {
        if (bundle == null) {
            showCloseDialog(getString(R.string.service_error_common));
        }
        // A missing model opens the close dialog, whose button backs out of this screen.
        mAddressModel = (AddressModel) bundle.getSerializable("SEL_MODEL");
        if (mAddressModel == null) {
            showCloseDialog(getString(R.string.service_error_common));
        }
    }

    private void initViews(View view) {
        if (view == null) {
            return;
        }
        initControl(view);
        mBackBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
        view.findViewById(R.id.iv_desc1).setOnClickListener(this);
        view.findViewById(R.id.iv_desc2).setOnClickListener(this);
        // The click listeners are already attached, so back still works when no model arrived; the
        // controls then keep their layout defaults.
        if (mAddressModel == null) {
            return;
        }

        // Each control gets a hint and a second label; for building and room that label is the
        // same text complete() stores when the control is checked.
        mCustomerBuilding.initData("请输入座栋号", "独栋");
        mCustomerUnit.initData("请输入单元号", "无单元号");
        mCustomerRoom.initData("请输入室号", "无室号");

        // Both branches pass the same name and value; only the last flag differs, true when a
        // value is present, e.g. buildingValue "0" gives true and an empty one gives false.
        if (!TextUtils.isEmpty(mAddressModel.buildingValue)) {
            mCustomerBuilding.setText(mAddressModel.buildingName, mAddressModel.buildingValue, true);
        } else {
            mCustomerBuilding.setText(mAddressModel.buildingName, mAddressModel.buildingValue, false);
        }

        if (!TextUtils.isEmpty(mAddressModel.unitValue)) {
            mCustomerUnit.setText(mAddressModel.unitName, mAddressModel.unitValue, true);
        } else {
            mCustomerUnit.setText(mAddressModel.unitName, mAddressModel.unitValue, false);
        }

        if (!TextUtils.isEmpty(mAddressModel.roomValue)) {
            mCustomerRoom.setText(mAddressModel.roomText, mAddressModel.roomValue, true);
        } else {
            mCustomerRoom.setText(mAddressModel.roomText, mAddressModel.roomValue, false);
        }

        // Hiding the unit row here matches the isShowUnit checks in isValid and complete, so a
        // hidden field is never demanded.
        mViewUnit.setVisibility(LFCity.getNowCity().isShowUnit() ? View.VISIBLE : View.GONE);
    }

    private void initControl(View view) {
        mBackBtn = findView(view, R.id.top_title_back_view);
        mCustomerBuilding = (LdCustomerTextView) findView(view, R.id.customer_tv_building);
        mCustomerUnit = (LdCustomerTextView) findView(view, R.id.customer_tv_unit);
        mCustomerRoom = (LdCustomerTextView) findView(view, R.id.customer_tv_room);
        mCompleteBtn = findView(view, R.id.top_title_complete_view);
        mViewUnit = findView(view, R.id.layout_unit);
    }

    /**
     * Shows a dialog only when the host is an ILandlordActivity; its single button triggers the
     * activity's back press.
     */
    public void showCloseDialog(String content) {
        if (getActivity() instanceof ILandlordActivity) {
            ((ILandlordActivity) getActivity()).showDialog(content, new SingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String dialogName) {
                    LdSetAddressFragment.this.getActivity().onBackPressed();
                }
            });
        }
    }
}
