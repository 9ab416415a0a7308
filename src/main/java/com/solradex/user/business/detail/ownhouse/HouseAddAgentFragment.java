/*
 * Shows a full-screen agent contact dialog built from the fragment arguments: agent details, dial
 * strings and a mobile number. Both dialog callbacks close the fragment by TAG, except that cancel
 * leaves it open for rentals. Confirm places the call, but only for non-rental service types.
 * Instances come from getInts, which attaches the bundle so initValue can read it in onCreateView.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.constant.ServiceType;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.widget.dialog.GuestSeeHouseDialogView;

public class HouseAddAgentFragment extends LFBaseFragment{
    /**
     * Both callbacks remove the fragment by this tag, so it must be added under TAG for closing to
     * work.
     */
    public static final String TAG = HouseAddAgentFragment.class.getCanonicalName();
    /**
     * Keys for the argument bundle passed to getInts; initValue reads those for phone, dial,
     * digits, house id, agent model and service type.
     */
    public static final String AGENT_PHONE = "agent_phone";
    public static final String AGENT_DIAL = "agent_dial";
    public static final String AGENT_DIGITS = "agent_digits";
    public static final String AGENT_MODEL = "agent_model";
    public static final String HOUSE_ID = "house_id";
    public static final String HOUSE_BELONG = "house_belong";
    public static final String IS_TOP = "isTop";
    public static final String SERVICE_TYPE = "service_type";
    private String mAgentMobileV2 ;
    private String mDial ;
    private String mDigits;
    private String houseId;
    private View rootView;
    private AgentBasicsModel mAgentModel ;
    private int serviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_select_agent, container, false);
        initValue();
        initControl();
        return rootView;
    }

    /**
     * Assumes arguments exist, which getInts ensures; a missing service type reads as 0.
     */
    private void initValue() {
        Bundle bundle = getArguments();
        mAgentMobileV2 = bundle.getString(AGENT_PHONE);
        mDial = bundle.getString(AGENT_DIAL);
        mDigits = bundle.getString(AGENT_DIGITS);
        houseId  =  bundle.getString(HOUSE_ID);
        mAgentModel = (AgentBasicsModel) bundle.getSerializable(AGENT_MODEL);
        serviceType = bundle.getInt(SERVICE_TYPE,0);
    }

    /**
     * Falls back to 0 when no agent model was passed.
     */
    private int getAgentId() {
        if(mAgentModel != null) {
            return mAgentModel.getAgentId();
        }
        return 0;
    }

    private void initControl() {
        GuestSeeHouseDialogView guestSeeHouseDialogView = (GuestSeeHouseDialogView) findView(rootView, R.id.view_guest_see_house);
        guestSeeHouseDialogView.setDialogTheme(2);
        guestSeeHouseDialogView.setCallBack(callBack);
        // Without an agent model the dialog shows no portrait and gets empty strings for name,
        // company and photo, but it still receives the dial and mobile values.
        if(mAgentModel !=null) {
            guestSeeHouseDialogView.setHasPortraitData(true, mAgentModel.getAgentName(),
                                                       mAgentModel.getAgentBelongToCompanyName(),
                                                       mAgentModel.getAgentHeadImgUrl(), mDial,
                                                       mDigits, mAgentMobileV2);
        } else {
            guestSeeHouseDialogView.setHasPortraitData(false, "","","",mDial,mDigits,mAgentMobileV2);
        }
        // Returning true consumes every touch on the root, so taps do not fall through to the
        // screen beneath this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private GuestSeeHouseDialogView.CallBack callBack = new GuestSeeHouseDialogView.CallBack() {
        @Override
        public void cancel() {
            // For rentals, cancel leaves the fragment showing, while confirm skips dialing but
            // still removes it.
            if(serviceType != ServiceType.RENT){
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);
            }
        }

        @Override
        public void confirm() {
            if(serviceType != ServiceType.RENT){
                LFCallActivity.makeCall(getActivity(), mAgentMobileV2);
            }
            LFFragmentOps.removeFragment(getFragmentManager(), TAG);
        }
    };


    /**
     * Returns null for a null bundle, so callers must check the result before adding it.
     */
    public static HouseAddAgentFragment getInts(Bundle bundle){
        if(bundle == null){
            return null;
        }
        HouseAddAgentFragment houseAddAgentFragment = new HouseAddAgentFragment();
        houseAddAgentFragment.setArguments(bundle);
        return houseAddAgentFragment;
    }
}
