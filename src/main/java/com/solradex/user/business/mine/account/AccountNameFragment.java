/*
 * Lets the user change their name. The title bar's right button runs the name checks before
 * anything is sent. The presenter reports back through updateUserInfo, which writes the name and
 * sex into the cached user info, persists it and closes the activity. initPresenter must have run
 * before the first confirm tap, because the click handler uses the presenter it creates.
 */
package com.solradex.user.business.mine.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountNameSexFragUI;
import com.solradex.user.bridge.presenter.AccountNameSexFragPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits the user's name. A name that passes the checks goes to the presenter together with the
 * stored sex value.
 */
public class AccountNameFragment extends LFBaseServiceFragment implements IAccountNameSexFragUI
{
    private LFTitleBarView  mTitleBarView;
    private WKClickView     mTitleRightView;
    private EditText        mNameEditText;
    private AccountNameSexFragPresenter mAccountNameFragPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 这里修改名字
        View viewNameFrag = inflater.inflate(R.layout.fragment_account_name, null);
        initViews(viewNameFrag);
        return viewNameFrag;
    }

    private void initViews(View viewNameFrag)
    {
        mTitleBarView = findView(viewNameFrag, R.id.mine_account_name_title);
        mTitleRightView = findView(viewNameFrag, R.id.id_account_info_nomal_right_btn);
        mNameEditText = findView(viewNameFrag, R.id.account_name_edit);

        mTitleRightView.setOnClickListener(mOnclickListener);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
    }

    @Override
    protected void initPresenter() {
        // Passes this fragment as the IAccountNameSexFragUI the presenter reports to, together
        // with the host activity.
        mAccountNameFragPresenter = new AccountNameSexFragPresenter(this, getActivity());
    }

    ///////////////////////////////////////////////////////////////////////////
    // onClick Event
    ///////////////////////////////////////////////////////////////////////////
    private View.OnClickListener mOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Drops taps that Avoid2Click reports as a fast repeat, so one confirm sends a single
            // update.
            if(Avoid2Click.isFastDoubleClick())
                return;
            if (v.getId() == R.id.id_account_info_nomal_right_btn)
            {
                String sUserName = mNameEditText.getText().toString();
                // Empty text shows the empty-name toast and sends nothing.
                if(!TextUtils.isEmpty(sUserName)) {
                    // 验证姓名的正确性  (姓名只能输入汉字或字母)
                    String mUpdateName = "^[A-Za-z\\u4e00-\\u9fa5]*$";
                    // The whole string must match, and only ASCII letters and CJK ideographs
                    // U+4E00 to U+9FA5 are allowed. For example, 李明 and Lee pass, but Li Ming
                    // fails on the space and Lee2 fails on the digit.
                    Pattern pa = Pattern.compile(mUpdateName);
                    Matcher ma = pa.matcher(sUserName);
                    if (!ma.matches()) {
                        ToastUtil.show(getActivity(), "姓名只能输入汉字或字母，请查看输入是否正确");
                        return;
                    }
                    // Sex is sent as the stored value, so only the name changes.
                    mAccountNameFragPresenter.guestUpdateInfo(sUserName, LFUserInfoOps.getUserInfo().getUserSex());

                }else
                    ToastUtil.show(getActivity(), "用户姓名不能为空");
            }
        }
    };
    ///////////////////////////////////////////////////////////////////////////
    // TitleBar
    ///////////////////////////////////////////////////////////////////////////
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener()
    {

        @Override
        public void onBackClick() {
            // Goes through the activity's normal back handling instead of finishing it directly.
            getActivity().onBackPressed();
        }

        @Override
        public void onScrollTop() {

        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void updateUserInfo(String userName, int sex)
    {
        // Stores the given name and sex in the cached user info and persists them before finishing
        // the host activity; AccountInfoFragment reads these values again in its onResume.
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
        getActivity().finish();
    }
}
