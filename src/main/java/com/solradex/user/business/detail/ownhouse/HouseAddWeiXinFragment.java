/*
 * Shows a dialog with an agent's code image, loaded from a URL, and the ID passed in under
 * AGENT_WE_CHAT_ID, and lets the user save or share that image. onCreateView inflates the layout,
 * then initControl looks up the views and attaches listeners, and initValue reads the arguments
 * and fills those views. A long press on the image saves it through SaveChatImgTool, and mHandler
 * carries the save result back so SaveChatImgTool.onSaveResult can report it. Cancel removes the
 * dialog by TAG, and confirm shares the image first and then removes the dialog.
 */
package com.solradex.user.business.detail.ownhouse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.detail.help.SaveChatImgTool;
import com.solradex.user.business.detail.help.SaveUrlImgAction;

public class HouseAddWeiXinFragment extends DialogFragment {
    /**
     * Passed to LFFragmentOps.removeFragment by both buttons to identify this dialog in the
     * fragment manager.
     */
    public static final String TAG = HouseAddWeiXinFragment.class.getCanonicalName();
    /**
     * Argument keys that initValue reads from the bundle given to setArguments.
     */
    public static final String AGENT_WE_CHAT_ID = "AGENT_WE_CHAT_ID";
    public static final String AGENT_WE_CHAT_IMG_URL = "AGENT_WE_CHAT_IMG_URL";
    public static final String HOUSE_ID = "HOUSE_ID";
    public static final String ENTER_FROM = "ENTER_FROM";
    public static final String AGENT_ID = "AGENT_ID";
    /**
     * Values expected under ENTER_FROM, which the click handler compares against enterFrom.
     */
    public static final int ENTER_FROM_OWNED_HOUSE_DETAIL = 1;
    public static final int ENTER_FROM_NEW_HOUSE_DETAIL = 2;
    public static final int ENTER_FROM_AGENT_DETAIL = 3;
    public static final int ENTER_FROM_RENT_HOUSE_DETAIL = 4;

    private View rootView;
    private FrescoImageView mWeiXinCodeImg;
    private TextView mWeiXinNumText;

    private String weChatID;
    private String houseId;
    private int enterFrom;
    private int agentId;
    private String imgUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for TransparentTheme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_weixin, container);
        // initControl runs before initValue because initValue writes into the views that
        // initControl finds.
        initControl();
        initValue();
        return rootView;
    }

    private void initValue() {
        // Arguments must be set before the dialog is shown, since the bundle is used without a
        // null check. Missing string keys give null, and missing int keys give 0, which matches
        // none of the ENTER_FROM constants.
        Bundle bundle = getArguments();
        weChatID = bundle.getString(AGENT_WE_CHAT_ID);
        imgUrl = bundle.getString(AGENT_WE_CHAT_IMG_URL);
        houseId = bundle.getString(HOUSE_ID);
        enterFrom = bundle.getInt(ENTER_FROM);
        agentId = bundle.getInt(AGENT_ID);
        FrescoHelper.loadDefaultImage(mWeiXinCodeImg, imgUrl);

        // If the ID argument is absent, Java string concatenation puts the text "null" after the
        // prefix.
        String weiXinNumFormat = "微信号:" + weChatID;
        mWeiXinNumText.setText(weiXinNumFormat);
    }

    private void initControl() {
        mWeiXinCodeImg = (FrescoImageView) rootView.findViewById(R.id.weixin_code_img);
        mWeiXinNumText = (TextView) rootView.findViewById(R.id.weixin_num_text);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(mOnClickListener);
        mWeiXinCodeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving happens only when write-storage permission is already granted, and
                // nothing is requested otherwise. The saved name is "wukong_" followed by the ID,
                // and the result arrives later through mHandler.
                if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.WRITE_EXTERNAL_STORAGE))
                    SaveChatImgTool.onSaveChatImg(mHandler, "wukong_" + weChatID, imgUrl);
                return false;
            }
        });
        // Returning true consumes every touch that reaches the root, so touches on the dialog's
        // background do not pass to views beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {//X 号
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);

                if (enterFrom == ENTER_FROM_AGENT_DETAIL) {

                } else if (enterFrom == ENTER_FROM_NEW_HOUSE_DETAIL) {

                } else if (enterFrom == ENTER_FROM_OWNED_HOUSE_DETAIL) {

                } else if (enterFrom == ENTER_FROM_RENT_HOUSE_DETAIL) {

                }
            } else if (v.getId() == R.id.tv_confirm) {//微信号

                // Sharing runs before removal, while getActivity still returns the host activity.
                SaveChatImgTool.onShareChatImg(getActivity(), imgUrl);
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);

                if (enterFrom == ENTER_FROM_AGENT_DETAIL) {

                } else if (enterFrom == ENTER_FROM_NEW_HOUSE_DETAIL) {

                } else if (enterFrom == ENTER_FROM_OWNED_HOUSE_DETAIL) {

                } else if (enterFrom == ENTER_FROM_RENT_HOUSE_DETAIL) {

                }
            }
        }
    };

    //保存图片显示提示
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only SAVE_IMAGE_RESULT messages are treated as save results; any other message is
            // ignored.
            if (msg.what == SaveUrlImgAction.SAVE_IMAGE_RESULT)
                SaveChatImgTool.onSaveResult(getActivity(), msg);
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });
}
