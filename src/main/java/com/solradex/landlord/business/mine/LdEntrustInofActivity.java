/*
 * Hosts the entrust house-info fragment in the shared container and passes it the launching
 * intent's extras as arguments. The fragment is created only in onCreate, so an intent that
 * arrives later through onNewIntent replaces the stored intent but leaves the fragment and its
 * arguments as they were. Estate and address callbacks from the landlord interface are accepted
 * and not acted on here, while showDialog raises a one-button notice.
 */
package com.solradex.landlord.business.mine;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.business.house.entrust.LdEntrustPublishHouseInfoFrag;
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

public class LdEntrustInofActivity extends LFCallActivity implements ILandlordActivity {

    /**
     * Assigned once in onCreate and kept for the activity's life.
     */
    private LdEntrustPublishHouseInfoFrag ldFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_main_layout);

        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // The extras replace the empty bundle instead of being merged into it, so the fragment
            // gets exactly the caller's extras.
            bundle = getIntent().getExtras();
        }

        ldFragment = new LdEntrustPublishHouseInfoFrag();
        ldFragment.setArguments(bundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), ldFragment, LdEntrustPublishHouseInfoFrag.TAG,
                R.id.fragment_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent; nothing is reloaded and the fragment
        // keeps its original arguments.
        this.setIntent(intent);
    }

    @Override
    public void setEstate(EstateModel estateModel) {
    }

    @Override
    public void setAddress(AddressModel addressModel) {
    }


    @Override
    public void showDialog(String content, SingleDialogFragmentCallBack dialogCallback) {
        // Empty title and content as the body; setBackAble(false) turns off back dismissal, so the
        // single button labelled R.string.know is the way to close it and reach dialogCallback.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(content)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(dialogCallback)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }
}
