/*
 * Opens LdMainFragment in the shared container with the launching intent's extras as arguments and
 * relays estate and address updates from the landlord interface to it. On a new intent it does not
 * rebuild the fragment: it stores the intent, then clears and reloads the data of the existing
 * fragment. showDialog shows a one-button notice over it.
 */
package com.solradex.landlord.business.mine;

import android.content.Intent;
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

public class LdMainActivity extends LFCallActivity implements ILandlordActivity {
    public static final String CAN_BACK = "CAN_BACK";

    /**
     * Created in onCreate and reused for every later intent instead of being replaced.
     */
    private LdMainFragment ldMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_main_layout);

        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // The extras replace the empty bundle rather than being merged into it.
            bundle = getIntent().getExtras();
        }

        ldMainFragment = new LdMainFragment();
        ldMainFragment.setArguments(bundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), ldMainFragment, LdMainFragment.TAG,
                R.id.fragment_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before the reload so that getIntent() already returns the new intent when the
        // fragment's data is rebuilt.
        this.setIntent(intent);

        if(ldMainFragment != null){
            // Clearing comes before reloading on the same fragment instance, whose arguments still
            // come from the first onCreate; the null check skips both if the fragment was never
            // created.
            ldMainFragment.dataClear();
            ldMainFragment.reLoadData();
        }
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
        // Same single-button dialog as the other landlord activities: empty title, content as the
        // body, back dismissal off, and the R.string.know button reaching dialogCallback.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(content)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(dialogCallback)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }
}
