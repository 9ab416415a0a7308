/*
 * Shows the success screen after a claim or entrust task; its arguments select its behaviour, and
 * a button opens the area comment page. init sets the title's back action and hides the review
 * button for logged-out users. onComplete branches on mLabel, and onActivityResult closes the host
 * once the selling screen it started reports success.
 */
package com.solradex.landlord.business.house.entrust;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.business.house.selling.LdHouseSellingActivity;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.widget.LdTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_task_success")
public class LdTaskSuccessFragment extends LdBaseFragment {

    @FragmentArg
    String id_2;
    @FragmentArg
    String mEstateName;

    @ViewById(resName = "task_title")
    LdTitleView mTaskTitle;
    @ViewById(resName = "task_text")
    TextView mTaskText;
    @ViewById(resName = "task_prompt")
    TextView mTaskPrompt;
    @ViewById(resName = "viewAreaReviewBtn")
    View mViewAreaReviewBtn;

    @FragmentArg
    String mLabel;

    @AfterViews
    public void init() {
        mTaskTitle.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onSubmitClick() {

            }
        });
        if (!LFUserInfoOps.isUserLogin()) {
            // INVISIBLE keeps the button's space in the layout, so the rest of the screen does not
            // shift.
            mViewAreaReviewBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void setTaskText(String tiletext, String text, String prompttext) {
        mTaskTitle.setTitleText(tiletext);
        mTaskText.setText(text);
        mTaskPrompt.setText(prompttext);
    }

    public void onComplete() {
        // Only these two labels are handled, and any other value, including null, does nothing;
        // the claim branch starts the selling screen with request code 1, which onActivityResult
        // matches.
        if ("claim_task".equals(mLabel)) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "wt-rengling-chenggong");
            Intent intent = new Intent(getActivity(), LdHouseSellingActivity.class);
            startActivityForResult(intent, 1);

        } else if ("entrust_task".equals(mLabel)) {

            getActivity().finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK are required, so a cancelled selling screen leaves
        // this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getActivity().finish();
        }
    }

    @Click(resName = "viewAreaReviewBtn")
    public void onViewAreaReview() {
        // Both events are recorded on every tap, even when the comment page is not opened below.
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_fdwt_ckxqpl");
        AnalyticsOps.addClickEvent(this, EventName._184_AddComment);
        // Opening is skipped when id_2 is null or empty.
        if (!TextUtils.isEmpty(id_2)) {
            Plugs.getInstance().createUserPlug().openAreaComment(getActivity(), id_2, mEstateName, true);
        }
    }

}
