/*
 * Shows an agent's name and avatar in a panel that slides up from below, with one button for the
 * viewing record and one to confirm. getInts attaches the arguments, and onCreateView reads the
 * agent model from them under "agentModel" and fills the views. The two buttons report through
 * ICallBack before the fragment dismisses itself.
 */
package com.zenrefen.rent.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zenrefen.rent.R;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.CircleImageView;

public class RentGuestSeeHouseFragment extends LFBaseFragment {
    private View rootView;
    private CircleImageView mImgHeadPortrait;
    private TextView mTxtAgentName;
    private RentGuestSeeRentResponse.RentGuestSeeRentResponseModel mAgentModel;
    private ICallBack mCallBack;
    /**
     * goToRecord is called for tv_goto_house_record and confirm for tv_confirm.
     */
    public interface ICallBack{
        void goToRecord();
        void confirm();
    }
    /**
     * With no agent model nothing is filled in and the panel does not animate.
     */
    private void setAgentModelByAnim() {
        if (mAgentModel != null) {
            mTxtAgentName.setText(mAgentModel.name);
            LFImageLoaderOps.displayPic(mAgentModel.userImage,
                    mImgHeadPortrait,
                    LFImageLoaderConfig.options_add_agent);

            startAnim();
        }
    }

    public void startAnim() {
        // Moves the root from one full height of its own below its place back to it, with x
        // unchanged; a 400px-tall panel starts 400px lower and rises over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );

        translateAnimation.setDuration(300);
        rootView.startAnimation(translateAnimation);
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_guest_see_rent, null, false);
        // Needs arguments, as getInts sets them; the model is cast from the Serializable stored
        // under "agentModel".
        mAgentModel = (RentGuestSeeRentResponse.RentGuestSeeRentResponseModel) getArguments().getSerializable("agentModel");
        mTxtAgentName = (TextView) findView(rootView, R.id.tv_agent_name);
        mImgHeadPortrait = (CircleImageView) findView(rootView, R.id.img_head_portrait);
        findView(rootView, R.id.tv_goto_house_record).setOnClickListener(onClickListener);
        findView(rootView, R.id.tv_confirm).setOnClickListener(onClickListener);
        setAgentModelByAnim();
        return rootView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks flagged by Avoid2Click.isFastDoubleClick are ignored entirely, so a quick
            // second tap neither calls back nor dismisses.
            if (!Avoid2Click.isFastDoubleClick()) {
                if (id == R.id.tv_goto_house_record) {
                    if (mCallBack != null) {
                        mCallBack.goToRecord();
                    }

                } else if (id == R.id.tv_confirm) {
                    if (mCallBack != null) {
                        mCallBack.confirm();
                    }
                }
                // Reached after either button, even when no callback is set.
                dismissSelf();
            }
        }
    };

    /**
     * Returns null instead of a fragment when args is null, so callers must check the result.
     */
    public static RentGuestSeeHouseFragment getInts(Bundle args) {
        if(args == null){
            return null;
        }

        RentGuestSeeHouseFragment rentGuestSeeHouseFragment = new RentGuestSeeHouseFragment();
        rentGuestSeeHouseFragment.setArguments(args);
        return rentGuestSeeHouseFragment;
    }
}
