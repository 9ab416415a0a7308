/*
 * Shows an error page whose title, message and optional button come from an LdErrorData passed in
 * the fragment arguments under "ld_error_data". onCreateView reads that argument, inflates the
 * layout and binds the widgets through initViews, and onViewCreated then copies the data into
 * them. Both steps must stay in this order, because onViewCreated needs the widgets and the data.
 * The title's back action reports a cancel. A tap anywhere on the error layout reports a selection
 * with no payload. Both go through the base fragment's notify methods.
 */
package com.solradex.landlord.business.commfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.widget.LdTitleView;

public class LdErrorFragment extends LdBaseFragment {
    private LdErrorData mData;
    private LdTitleView mTitle;
    private TextView mErrorTxt;
    private TextView mErrorBtn;
    private LinearLayout mLayout;

    public LdErrorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created. A missing key leaves mData null, and
        // the layout keeps its default texts.
        mData = (LdErrorData) getArguments().getSerializable("ld_error_data");
        View rootView = inflater.inflate(R.layout.ld_fragment_error_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mData!=null){
            // Null or empty strings leave the layout's own text in place rather than clearing it.
            if (!TextUtils.isEmpty(mData.mTitle)) {
                mTitle.setTitleText(mData.mTitle);
            }

            if (!TextUtils.isEmpty(mData.mErrorInfo)) {
                mErrorTxt.setText(mData.mErrorInfo);
            }

            // The flag decides only whether the button is visible. Its label is replaced only when
            // mErrorBtn is non-empty.
            if (mData.isShowError) {
                mErrorBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mData.mErrorBtn)) {
                    mErrorBtn.setText(mData.mErrorBtn);
                }
            } else {
                mErrorBtn.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(View rootView) {
        mTitle = (LdTitleView) rootView.findViewById(R.id.ld_error_title);
        mTitle.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
            @Override
            public void onBackClick() {
                notifyCanceled();
            }

            @Override
            public void onSubmitClick() {

            }
        });
        mErrorTxt = (TextView) rootView.findViewById(R.id.ld_error_txt);
        mErrorBtn = (TextView) rootView.findViewById(R.id.ld_error_btn);
        mLayout = (LinearLayout) rootView.findViewById(R.id.ld_error_layout);
        // mOnclickListener is a field initializer, so it is already set when onCreateView reaches
        // this call.
        mLayout.setOnClickListener(mOnclickListener);

    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A rapid repeat tap is ignored, so one touch does not report the selection twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.ld_error_layout) {
                notifySelected(null);
            }
        }
    };
}
