/*
 * Lets the user replace their agent by typing the new agent's 11-digit phone number. The view
 * shows the current agent from the arguments in an AgentDetailView, focuses the number field and
 * opens the keyboard shortly afterwards. The submit button is enabled only while the text is
 * exactly 11 characters long. Submitting opens the presenter's confirmation dialog; through the UI
 * interface the typed number is exposed by getInputAgentPhoneNum and results arrive in
 * setAgentSucceed or setAgentFailed. The keyboard is hidden on pause or when the root layout is
 * tapped.
 */
package com.solradex.user.business.record.agent;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetAgentFragUI;
import com.solradex.user.bridge.presenter.SetAgentFragPresenter;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.widget.WKEditTextDel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换经纪人
 */
public class SetAgentFragment extends LFBaseServiceFragment implements ISetAgentFragUI {
    public static final String TAG = SetAgentFragment.class.getCanonicalName();
    private LinearLayout mRootLayout;
    private FrameLayout mAgentViewLayout;
    private TextView mAgentTypeTxt;
    private WKEditTextDel mPhoneNumEditView;
    private WKClickView mSubmitButton;
    private AgentDetailView mAgentDetailView;
    private SetAgentFragPresenter mPresenter;

    public static SetAgentFragment getIns(Bundle args) {
        SetAgentFragment fragment = new SetAgentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SetAgentFragPresenter(this, getActivity());
    }

    /**
     * No view is registered for service state; this screen has no loading layout and reports
     * results only through toasts.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    /**
     * Returns the raw field text with no trimming or length check; the length rule is enforced
     * only through the submit button's enabled state.
     */
    @Override
    public String getInputAgentPhoneNum() {
        return mPhoneNumEditView.getEditText().getText().toString();
    }

    @Override
    public void setAgentSucceed(String message) {
        // Unlike the recommendation screen, the message is toasted without an emptiness check.
        // Refresh type 3 is then registered, and the cast requires the host to be
        // UserSetAgentActivity.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        LFRefreshManager.getIns().addRefreshType(3);
        ((UserSetAgentActivity) getActivity()).setAgentSucceed();
    }

    @Override
    public void setAgentFailed(String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_set_agent, null);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The keyboard is hidden before the base pause runs, so it does not stay open after leaving
     * the screen.
     */
    @Override
    public void onPause() {
        closeSoftInput();
        super.onPause();
    }

    private void initViews(View view) {
        // Pan mode keeps the layout from resizing when the keyboard opens. The hidden state stops
        // it from appearing on entry; the delayed task in setEditTextAttributes opens it instead.
        getActivity().setTitle(R.string.change_agent);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mRootLayout = (LinearLayout) findView(view, R.id.id_change_agent_root_view);
        mRootLayout.setOnClickListener(mOnclickListener);
        mAgentViewLayout = (FrameLayout) findView(view, R.id.flayout_agent_view);
        mAgentDetailView = new AgentDetailView(getActivity());
        mAgentViewLayout.addView(mAgentDetailView, new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAgentTypeTxt = (TextView) findView(view, R.id.txt_agent_type);
        mPhoneNumEditView = (WKEditTextDel) findView(view, R.id.id_phone_num_edit_view);
        mPhoneNumEditView.addTextChangedListener(mTextWatcherListener);
        mSubmitButton = (WKClickView) findView(view, R.id.id_submit_btn);
        mSubmitButton.setOnClickListener(mOnclickListener);
        // The button starts disabled because the field is empty. The change is posted with a delay
        // like every other status change, so it is applied after this method returns.
        changeSubmitButtonStatus(false);

        updateView();
    }

    private void updateView() {
        Bundle arg = getArguments();
        if (arg != null) {
            // The stored agent is set from the arguments, and it can be null when the key is
            // absent; the label and detail view are filled only when it is non-null. Agent type 1
            // selects the first label, and any other value selects the second.
            mPresenter.setCurrentAgentModel((ChangeAgentBizModel) arg.getSerializable(
                    "com.solradex.ua.KEY_AGENT_INFO"));
            if (mPresenter.getCurrentAgentModel() != null) {
                mAgentTypeTxt.setText(mPresenter.getCurrentAgentModel().getAgentType() == 1 ?
                        "当前城市专属经纪人" : "当前专属经纪人");
                mAgentDetailView.updateViews(mPresenter.getCurrentAgentModel());
            }
        }

        // Runs even without arguments, so the input field is always configured and focused.
        setEditTextAttributes();
    }

    /**
     * The task runs on the Timer's background thread, by which time the fragment may be detached,
     * so getActivity is checked before toggling the keyboard.
     */
    private TimerTask mTask = new TimerTask() {
        public void run() {
            if (getActivity() != null) {
                SystemUtil.showOrHideSoftInput(getActivity());
            }
        }
    };

    private void setEditTextAttributes() {
        Timer timer = new Timer();
        // The 200 ms delay gives the field time to take focus from the requests below before the
        // keyboard toggle runs.
        timer.schedule(mTask, 200);

        EditText editText = mPhoneNumEditView.getEditText();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setHint(R.string.input_changed_agent_phone_num_hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length cap of 11 matches the check in onTextChanged, so the button is enabled
        // exactly when the field is full. The number input class limits the keyboard to digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        editText.setTextSize(15);
    }

    private WKEditTextDel.TextChangedListener mTextWatcherListener = new WKEditTextDel
            .TextChangedListener() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing the 11th digit enables the button, and deleting one digit,
            // leaving 10, disables it again.
            changeSubmitButtonStatus(s.length() == 11);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Each call creates a Handler on the calling thread's looper and applies the captured flag
     * after 100 ms. Calls made in quick succession run in the order they were posted, so the last
     * state wins.
     */
    private void changeSubmitButtonStatus(final boolean bool) {
        android.os.Handler handler = new android.os.Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                mSubmitButton.setEnabled(bool);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    private void closeSoftInput() {
        SystemUtil.HideSoftInput(getActivity());
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Submit only opens the confirmation dialog; tapping anywhere on the root layout
            // outside the child views hides the keyboard.
            if (v.getId() == R.id.id_submit_btn) {
                mPresenter.showDialog("是否确认进行替换？", true);
            } else if (v.getId() == R.id.id_change_agent_root_view) {
                closeSoftInput();
            }
        }
    };

}
