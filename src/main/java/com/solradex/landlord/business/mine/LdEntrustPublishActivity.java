/*
 * Opens LdMainFragment in the shared container with a fixed Show_Status of 2 as its only argument,
 * ignoring any extras on the launching intent. Estate and address updates come in through the
 * landlord interface and are forwarded to that fragment, and showDialog raises the same one-button
 * notice as the other landlord activities.
 */
package com.solradex.landlord.business.mine;

import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.model.EstateModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

/**
 * Description ：三步委托模式
 */

public class LdEntrustPublishActivity extends LFCallActivity implements ILandlordActivity {

    /**
     * Set in onCreate; the setters check it for null, so a call that arrives before it exists does
     * nothing.
     */
    private LdMainFragment ldMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_main_layout);

        Bundle bundle = new Bundle();
        // This fixed value is the fragment's whole argument bundle; unlike LdMainActivity, no
        // intent extras are passed on.
        bundle.putInt("Show_Status", 2);

        ldMainFragment = new LdMainFragment();
        ldMainFragment.setArguments(bundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), ldMainFragment, LdMainFragment.TAG,
                R.id.fragment_container);
    }

    @Override
    public void setEstate(EstateModel estateModel) {
        if(ldMainFragment != null){
            ldMainFragment.setEstate(estateModel);
        }
    }

    @Override
    public void setAddress(AddressModel addressModel) {
        if(ldMainFragment != null){
            ldMainFragment.setAddress(addressModel);
        }
    }


    //重场景Fragment  弹出dialog
    @Override
    public void showDialog(String content, SingleDialogFragmentCallBack dialogCallback) {
        // Empty title and one button labelled R.string.know that reaches dialogCallback; back
        // dismissal is turned off.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(content)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(dialogCallback)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }
}
