/*
 * Shows a system message that lists house updates, always with the receive layout. Setup wires the
 * "more" button, loads a local drawable as the avatar, and parses a ChatGroupHouseListModel from
 * the message. From that model it sets the title and shows at most the first two houses in the two
 * item views. The message id kept in mHouseDynamicId is the state both click listeners share. Each
 * listener posts the House_Dynamic event carrying that id over EventBus, so setup must run before
 * a click can do anything.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.component.event.WkEvent;
import com.solradex.fresco.FrescoHelper;
import com.solradex.im.R;
import com.solradex.im.model.HouseDynamicPara;
import com.solradex.im.util.ImBizUtils;
import com.solradex.net.business.model.ChatGroupHouseListModel;
import com.solradex.net.business.model.HouseDynamicModel;
import com.zenrefen.tool.Avoid2Click;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EaseChatRowWK extends EaseChatRow {
    private EaseChatRowWKItem viewOne;
    private TextView mChatHouseListTitle;
    private EaseChatRowWKItem viewTwo;
    /**
     * Written by onSetUpView from the parsed model and read by both listeners; while it is empty,
     * taps do nothing.
     */
    private String mHouseDynamicId;

    public EaseChatRowWK(Context context) {
        super(context);
    }

    public EaseChatRowWK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatRowWK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EaseChatRowWK(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.im_ease_row_receive_wk, this);
    }

    @Override
    protected void onFindViewById() {
        viewOne = (EaseChatRowWKItem) findViewById(R.id.viewOne);
        viewTwo = (EaseChatRowWKItem) findViewById(R.id.viewTwo);
        mChatHouseListTitle = (TextView) findViewById(R.id.chat_house_list_title);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // Wired on every setup, before parsing, so the button is live even when the model is null.
        findViewById(R.id.chat_house_list_more_btn).setOnClickListener(mSeeMoreListener);

        if (userAvatarView != null) {
            String package_name = userAvatarView.getContext().getPackageName();
            int resourceId = R.drawable.icon_msg_list_system_wk;
            String imageUrl = "res://" + package_name + "/" + resourceId;
            FrescoHelper.loadAgent(userAvatarView, imageUrl);
        }
        if (userNickView != null) {
            userNickView.setVisibility(VISIBLE);
        }

        ChatGroupHouseListModel model = ImBizUtils.getChatGroupHouseListModel(message);
        if (model != null) {
            mHouseDynamicId = model.getMsgId();
            mChatHouseListTitle.setText(model.getSystemMsgContent());
            ArrayList<HouseDynamicModel> list = model.getSystemMsgHouseList();
            // A null or empty list returns before either item view is touched, so they keep the
            // visibility the layout gives them.
            if (list == null || list.size() == 0) {
                return;
            }

            // Caps the items at two: a list of 5 gives 2, and a list of 1 gives 1, which hides the
            // second view.
            int dataCount = 2;
            if (list.size() <= 2) {
                dataCount = list.size();
            }
            viewOne.setVisibility(View.VISIBLE);
            viewOne.setChatHouse(list.get(0));
            viewOne.setOnClickListener(mItemListener);
            if (dataCount > 1) {
                viewTwo.setVisibility(View.VISIBLE);
                viewTwo.setChatHouse(list.get(1));
                viewTwo.setOnClickListener(mItemListener);
            } else {
                viewTwo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the full list for this message.
     */
    private View.OnClickListener mSeeMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A second tap in quick succession is ignored, so one tap posts only one event.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }

            // House_Dynamic is reached as a static member, so setObject below replaces the payload
            // on that one shared object before each post.
            WkEvent.NewHouseEvent houseEventCode=WkEvent.NewHouseEvent.House_Dynamic;
            if (TextUtils.isEmpty(mHouseDynamicId)) {
                return;
            }

            HouseDynamicPara houseDynamicPara = new HouseDynamicPara();
            // The see-more path sends 99 here, while item taps send 0; the id sent is the same.
            houseDynamicPara.setFromWhere(99);
            houseDynamicPara.setHouseDynamicId(mHouseDynamicId);

            houseEventCode.setObject(houseDynamicPara);
            EventBus.getDefault().post(houseEventCode);
        }
    };

    /**
     * Both item views share this listener and send the same message id, so it does not matter
     * which house was tapped.
     */
    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Same quick double-tap guard as the see-more listener.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }

            WkEvent.NewHouseEvent houseEventCode = WkEvent.NewHouseEvent.House_Dynamic;
            if (TextUtils.isEmpty(mHouseDynamicId)) {
                return;
            }

            HouseDynamicPara houseDynamicPara = new HouseDynamicPara();
            houseDynamicPara.setFromWhere(0);
            houseDynamicPara.setHouseDynamicId(mHouseDynamicId);

            houseEventCode.setObject(houseDynamicPara);
            EventBus.getDefault().post(houseEventCode);
        }
    };

    @Override
    protected void onBubbleClick() {

    }
}
