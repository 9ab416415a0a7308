/*
 * Fills the "mine" page header with the current user's avatar, name line and subtitle line,
 * reading them from LFUserInfoOps each time update is called. The constructors inflate the layout
 * once and cache its child views. update then picks one of three states: logged out, logged in
 * with an incomplete profile, or logged in with name and sex both set. Only the last state shows
 * the arrow.
 */
package com.solradex.user.business.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.R;

public class MineHeaderView extends LinearLayout {
    private FrescoImageView portraitImg;
    private TextView nameTxt;
    private TextView phoneTxt;
    private ImageView rightArrowImg;
    private RelativeLayout rootLayout;
    public MineHeaderView(Context context) {
        this(context,null);
    }

    public MineHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_mine_header,this);

        portraitImg = (FrescoImageView)findViewById(R.id.mine_head_portrait);
        nameTxt = (TextView) findViewById(R.id.txt_mine_name);
        phoneTxt = (TextView) findViewById(R.id.txt_mine_phone);
        rightArrowImg = (ImageView)findViewById(R.id.img_mine_header_arrow);
        rootLayout = (RelativeLayout)findViewById(R.id.id_mine_header_root);
    }
    /**
     * Call again after the login state or profile changes. The arrow is hidden first so that only
     * the complete-profile branch turns it back on, and the click listener is attached in every
     * state.
     */
    public void update(OnClickListener listener){
        FrescoHelper.loadUserPortrait(portraitImg,LFUserInfoOps.getUserAvatarUrl());
        rightArrowImg.setVisibility(GONE);
        rootLayout.setOnClickListener(listener);
        if(LFUserInfoOps.isUserLogin()){
            // 1 and 2 are the two set sex values; anything else means the profile is incomplete
            if(TextUtils.isEmpty(LFUserInfoOps.getUserName())
                    || (LFUserInfoOps.getUserSex() != 1 && LFUserInfoOps.getUserSex() != 2)){

                String mobile = LFUserInfoOps.getPhoneNumber();
                // With no name, a masked phone number is shown: characters 0–2, four asterisks,
                // then characters 7–10, so 12345678901 becomes 123****8901. The number needs at
                // least 11 characters for these substrings.
                nameTxt.setText(TextUtils.isEmpty(LFUserInfoOps.getUserName()) ?
                                mobile.substring(0, 3).concat("****").concat(mobile.substring(7,11)) :
                                LFUserInfoOps.getUserName());
                phoneTxt.setText(getResources().getString(R.string.mine_personal_info));
            }else {
                nameTxt.setText(LFUserInfoOps.getUserName());
                phoneTxt.setText("个人资料");
                rightArrowImg.setVisibility(VISIBLE);
            }

        }else {
            nameTxt.setText("点击登录");
            phoneTxt.setText("登录开启更多服务");
        }
    }
}
