/*
 * Lets the user replace their agent by typing the new agent's 11-digit phone number. initViews
 * sets the title and keyboard mode, adds an AgentDetailView for the current agent from the
 * arguments, and starts the submit button disabled; each text change then enables it only at
 * exactly 11 characters. Submit opens the presenter's confirm dialog, and the presenter reads the
 * number through getInputAgentPhoneNum and reports back through setAgentSucceed or setAgentFailed.
 * The keyboard is handled shortly after the view is built and hidden on pause and on taps on the
 * root layout.
 */
package com.solradex.user.business.agent;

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
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.WKEditTextDel;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetAgentFragUI;
import com.solradex.user.bridge.presenter.SetAgentFragPresenter;
import com.solradex.user.business.agent.model.bizmodel.ChangeAgentBizModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SetAgentFragment extends LFBaseServiceFragment implements ISetAgentFragUI{
	
	public static final String TAG = SetAgentFragment.class.getCanonicalName();
	
	private AgentDetailView mAgentDetailView;
	
	private LinearLayout mRootLayout;
	
	private FrameLayout mAgentViewLayout;
	
	private TextView mAgentTypeTxt;
	
	private WKEditTextDel mPhoneNumEditView;
	
	private WKClickView mSubmitButton;
	
	private SetAgentFragPresenter mPresenter;
	
	public static SetAgentFragment getIns(Bundle bundle) {
		SetAgentFragment sFragment = new SetAgentFragment();
		sFragment.setArguments(bundle);
		return sFragment;
	}
	
	@Override
	protected void initPresenter() {
		mPresenter = new SetAgentFragPresenter(this, getActivity());
	}
	
	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		// Supplies no loading-state listeners to the base fragment.
		return null;
	}
	
	@Override
	public String getInputAgentPhoneNum() {
		// Returns the raw text, at most 11 characters because of the length filter set in
		// setEditTextAttributes.
		return mPhoneNumEditView.getEditText().getText().toString();
	}

	@Override
	public void setAgentSucceed(String successText) {
		Toast.makeText(getActivity(), successText, Toast.LENGTH_SHORT).show();
		LFRefreshManager.getIns().addRefreshType(3);
		((UserSetAgentActivity)getActivity()).setAgentSucceed();
	}

	@Override
	public void setAgentFailed(String errorMsg) {
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_set_agent, null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Hides the keyboard on every pause, before the base class's own onPause.
		closeSoftInput();
		super.onPause();
	}
	
	private void initViews(View view) {
		getActivity().setTitle(R.string.change_agent);	
		// ADJUST_PAN moves the window instead of resizing it for the keyboard, and STATE_HIDDEN
		// keeps the keyboard closed on entry until mTask runs.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		mRootLayout = findView(view,R.id.id_change_agent_root_view);
		mRootLayout.setOnClickListener(mOnclickListener);
		
		mAgentViewLayout = findView(view, R.id.flayout_agent_view);
		mAgentDetailView = new AgentDetailView(getActivity());
		mAgentViewLayout.addView(mAgentDetailView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mAgentTypeTxt = findView(view,R.id.txt_agent_type);
		
		mPhoneNumEditView = findView(view, R.id.id_phone_num_edit_view);
		mPhoneNumEditView.addTextChangedListener(mTextWatcherListener);
		
		mSubmitButton = findView(view, R.id.id_submit_btn);
		mSubmitButton.setOnClickListener(mOnclickListener);
		// Starts disabled; the text listener enables it once 11 digits are in.
		changeSubmitButtonStatus(false);
		
		updateView();
	}
	
	private void updateView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			ChangeAgentBizModel  agentModel = (ChangeAgentBizModel)bundle.getSerializable("com.solradex.ua.KEY_AGENT_INFO");
			// Passed on even when null; the card and label are filled only if the presenter then
			// holds a model.
			mPresenter.setCurrentAgentModel(agentModel);
			if (mPresenter.getCurrentAgentModel() != null) {
				// Agent type 1 selects the first label; any other type selects the second.
				mAgentTypeTxt.setText(mPresenter.getCurrentAgentModel().getAgentType()==1?"当前城市专属经纪人":"当前专属经纪人");
				mAgentDetailView.updateViews(mPresenter.getCurrentAgentModel());
			}
		}
		setEditTextAttributes();
	}
	
	private void setEditTextAttributes() {
		Timer timer = new Timer();  
        // mTask runs once, 200 ms later on the timer's own thread, and calls
        // SystemUtil.showOrHideSoftInput only if the fragment still has an activity.
        timer.schedule(mTask, 200);
        
        EditText editText = mPhoneNumEditView.getEditText();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();  
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setHint(R.string.input_changed_agent_phone_num_hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Together with the number input type this caps the field at 11 digits, the same length
        // that enables submit.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        editText.setTextSize(15);
	}
	
	private void changeSubmitButtonStatus(final boolean isEnable) {
		// The change is posted with a 100 ms delay on the thread that called this; posts run in
		// order, so typing the 11th digit and then deleting one ends disabled.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSubmitButton.setEnabled(isEnable);
			}
		}, 100);
	}
	
	private View.OnClickListener mOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.id_submit_btn) {
				String text = "是否确认进行替换？";
				mPresenter.showDialog(text,true);
			}else if (v.getId() == R.id.id_change_agent_root_view) {
				// Taps on the empty root area close the keyboard.
				closeSoftInput();
			}
		}
	};
	
	private WKEditTextDel.TextChangedListener mTextWatcherListener = new WKEditTextDel.TextChangedListener() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// s is the whole current text, so 10 characters disables the button and 11 enables it.
			changeSubmitButtonStatus(s.length()==11);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private TimerTask mTask = new TimerTask() {  
        @Override  
        public void run() {  
            if (getActivity() != null) {
            	SystemUtil.showOrHideSoftInput(getActivity());
            }
        }  
    }; 
    
    private void closeSoftInput() {
    	SystemUtil.HideSoftInput(getActivity());
	}
	
}
