/*
 * Collects a six-digit payment password on an in-app keypad, checks it with the server and then
 * pays the order passed in the fragment arguments. Keys typed on the KeyboardView are buffered in
 * pw and mirrored into the GridPasswordView. A full entry goes to checkPws, which posts the MD5
 * hash and calls doYuEPay only when the server confirms the password. A successful payment is
 * reported to the host activity through the IPayResult captured in onAttach, so the host must
 * implement that interface. The forgot-password link swaps this screen for PaySecurityFragment,
 * and the back link leaves through the host's back handling.
 */
package com.solradex.base.component.pay.business;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.R;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.request.third.YuEPayCheckRequest;
import com.solradex.net.business.request.third.YuEPayRequest;
import com.solradex.net.business.response.YuEPayCheckResponse;
import com.solradex.net.business.response.YuEPayResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.pay.base.IPayResult;
import com.solradex.pay.business.PaySecurityFragment;
import com.solradex.plug.core.model.pay.SPayModel;
import com.solradex.tool.SystemUtil;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.widget.pwview.GridPasswordView;
import com.solradex.base.util.MD5Util;

public class YuEPayFragment extends LFBaseFragment {

    /**
     * Payment order read from the arguments in init_; doYuEPay copies its payNo and orderName into
     * the pay request.
     */
    private SPayModel mPayRequest;
    private RelativeLayout mViewGroup;
    private KeyboardView mPayKeyBoardView;
    /**
     * Host activity cast in onAttach; doYuEPay tells it of a successful payment.
     */
    private IPayResult mPayResult;

    /**
     * Shows the digits typed so far; it takes no focus or clicks, so its content comes from
     * setPassword calls made by the key listener.
     */
    private GridPasswordView mPayPWView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_layout, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Wires the click listeners, locks the password view against direct input, installs the keypad
     * layout and sizes the panel that holds them.
     */
    private void initView(View rootView) {
        rootView.findViewById(R.id.pay_title_back_view).setOnClickListener(mBackClickListener);
        rootView.findViewById(R.id.pay_forgetpw_tv).setOnClickListener(mForgotPEListenr);
        mPayPWView = (GridPasswordView) rootView.findViewById(R.id.pay_pwView);
        mPayPWView.setOnPasswordChangedListener(passwordChangedListener);
        // Turning off focus and clicks keeps the password view from taking input itself, so the
        // keypad below is its only source.
        mPayPWView.setFocusableInTouchMode(false);
        mPayPWView.setFocusable(false);
        mPayPWView.setClickable(false);

        mViewGroup = (RelativeLayout) rootView.findViewById(R.id.pws_rl);

        mPayKeyBoardView = (KeyboardView) rootView.findViewById(R.id.pay_keboard);
        mPayKeyBoardView.setEnabled(true);
        mPayKeyBoardView.setPreviewEnabled(false);
        mPayKeyBoardView.setOnKeyboardActionListener(keyBoardListener);
        // The key layout comes from the pay_keycontent XML; onKey later casts each key's code to a
        // character.
        mPayKeyBoardView.setKeyboard(new Keyboard(getActivity(), R.xml.pay_keycontent));

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // Panel height is two thirds of the display height in pixels, using integer division, so a
        // 1920 px display gives 1920 * 2 / 3 = 1280.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 2 / 3);
        // Pinning to the parent's bottom keeps the panel at the lower edge of the screen.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mViewGroup.setLayoutParams(params);
    }

    /**
     * Called by the password view; only onMaxLength acts, sending the complete entry to checkPws.
     */
    private GridPasswordView.OnPasswordChangedListener passwordChangedListener = new GridPasswordView.OnPasswordChangedListener() {

        @Override
        public void onChanged(String psw) {

        }

        @Override
        public void onMaxLength(String psw) {
            checkPws(psw);
        }
    };

    private View.OnClickListener mForgotPEListenr = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SystemUtil.hideSoftInput(getActivity());
            // remove runs first, so this fragment leaves through the host's back handling before
            // the new fragment is added.
            remove();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PaySecurityFragment paySecurityFragment = new PaySecurityFragment();
            transaction.setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out,
                    R.anim.activity_translate_close_in, R.anim.activity_translate_close_out);
            // Adds into the wu_kong_pay_activity container, tagged with the class's canonical name
            // so it can be looked up by tag.
            transaction.add(R.id.wu_kong_pay_activity, paySecurityFragment, PaySecurityFragment.class.getCanonicalName());
            // The back-stack entry lets a back press pop PaySecurityFragment again.
            transaction.addToBackStack(null);
            // Commits even if the activity state was already saved, a case in which a plain commit
            // would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
    };

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fast repeated taps are ignored, so one burst of clicks triggers only one back press.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                SystemUtil.hideSoftInput(getActivity());
                remove();
            }
        }
    };

    /**
     * Characters typed on the keypad since the last full entry; emptied after each six-character
     * check.
     */
    private String pw = "";

    KeyboardView.OnKeyboardActionListener keyBoardListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        // Builds the entry key by key. Any code other than 88 or KEYCODE_CANCEL is cast to a char
        // and appended, so a key coded 49 adds '1'. When the buffer reaches six characters it is
        // checked and emptied. Otherwise key 88 drops the last character, so "123" becomes "12",
        // and an empty buffer stays empty.
        @Override
        public void onKey(int primaryCode, int[] ints) {
            // 88 is the delete key of the pay keyboard layout
            if (primaryCode != 88 && primaryCode != Keyboard.KEYCODE_CANCEL) {
                pw = pw + java.lang.Character.toString((char) primaryCode);
                mPayPWView.setPassword(pw);
            }

            if (pw.length() == 6) {
                // Reads the digits back from the password view instead of from pw; both hold the
                // same six characters at this point.
                checkPws(mPayPWView.getPassWord());
                // Emptying the buffer lets the next key start a new entry; the view itself is not
                // cleared here.
                pw = "";
            } else {
                if (primaryCode == 88) {
                    if (pw.length() > 0) {
                        pw = pw.substring(0, pw.length() - 1);
                        mPayPWView.setPassword(pw);
                    } else {
                        pw = "";
                    }
                }
            }
        }

        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * Checks the entered password with the server before any payment is made. Only the MD5 hash of
     * the digits is sent, together with the user id from the global cache. A succeeded reply with
     * pwdSuccess true goes on to doYuEPay. A succeeded reply with pwdSuccess false does nothing
     * more, and a reply with no data shows a generic error.
     */
    private void checkPws(String pws) {
        YuEPayCheckRequest request = new YuEPayCheckRequest();
        request.payPassword = MD5Util.getMD5String(pws);
        request.userId = LFGlobalCache.getIns().getUserInfo().getUserId();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(3);
        // Asks for a covering progress indicator while the request runs.
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(YuEPayCheckResponse.class)
                .setServiceListener(new OnServiceListener<YuEPayCheckResponse>() {
                    @Override
                    public void onServiceSuccess(YuEPayCheckResponse response, String traceId) {
                        if (response.succeeded()) {
                            if (response.data != null) {
                                if (response.data.pwdSuccess) {
                                    doYuEPay();
                                }
                            } else {
                                showToast("服务异常,请稍候再试!");
                            }
                        } else {
                            // Two specific status codes also clear the password view so the user
                            // types the whole entry again; every other refusal only shows the
                            // server's message.
                            if (response.getStatus() == 1100110) {
                                mPayPWView.clearPassword();
                                showToast("支付密码已停用,请重置支付密码");
                            } else if (response.getStatus() == 1100111) {
                                mPayPWView.clearPassword();
                                showToast(response.getMessage());
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorMsg) {
                        // The base listener handles the failure first, then the error text is
                        // shown.
                        super.onServiceFail(error, errorMsg);
                        showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * Pays the order once the password is confirmed, sending the order's payNo and orderName and
     * the cached user phone number. Only a succeeded reply reaches mPayResult.onPaySuccess; a
     * refused one shows the server message and leaves the screen open.
     */
    private void doYuEPay() {
        YuEPayRequest request = new YuEPayRequest();
        // mPayRequest is read here without a null check; init_ only shows a toast when it is
        // missing.
        request.payNo = mPayRequest.payNo;
        request.orderName = mPayRequest.orderName;
        request.mobile = LFGlobalCache.getIns().getUserInfo().getUserPhoneNum();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(3);
        builder.setShowCoverProgress(true);
        builder.setRequest(request).setResponseClass(YuEPayResponse.class)
                .setServiceListener(new OnServiceListener<YuEPayResponse>() {
                    @Override
                    public void onServiceSuccess(YuEPayResponse response, String traceId) {
                        if (response.succeeded()) {
                            mPayResult.onPaySuccess();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorMsg) {
                        super.onServiceFail(error, errorMsg);
                        showToast(error.getErrorMsg());
                    }
                });

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * Leaves by triggering the host activity's back press, and does nothing once the fragment is
     * detached and getActivity returns null.
     */
    private void remove() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Fails at attach time, before super.onAttach, so a host without IPayResult is caught
        // before any payment starts.
        if (!(activity instanceof IPayResult)) {
            throw new RuntimeException("PayFragment must be attached to IPayResult Impl!");
        }

        mPayResult = (IPayResult) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_();
    }

    /**
     * Reads the SPayModel stored under pay_request_bundle. A missing bundle, key or payNo only
     * shows a toast, and the fragment still opens with whatever was found.
     */
    private void init_() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("pay_request_bundle")) {
            mPayRequest = (SPayModel) bundle.getSerializable("pay_request_bundle");
        }

        if (mPayRequest == null || TextUtils.isEmpty(mPayRequest.payNo)) {
            showToast("支付订单有误");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard still open when the fragment is destroyed.
        SystemUtil.hideSoftInput(getActivity());
    }
}
