/*
 * Shows one group member as a row in a list. Each constructor inflates the row layout into this
 * LinearLayout. updateMemberInfo fills in the name, the identity label, the head photo and the
 * member id. A click on the inner click view passes that id to the registered listener. The id
 * starts at -1 and changes only through updateMemberInfo or setMemberId, so the listener is
 * reached only once one of them has stored a positive id.
 */
package com.solradex.im.biz.group.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.GuestInfo;
import com.zenrefen.tool.Avoid2Click;

/**
 * Class: 成员信息item view
 *
 */
public class ImChatMemberItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays at -1 until a member is bound. onClick treats any value of 0 or below as no member and
     * drops the click.
     */
    private long mMemberId = -1;

    private ImMemberItemClickListener mOnItemClickListener;

    public interface ImMemberItemClickListener {
        void onClick(long userId);
    }

    public ImChatMemberItemView(Context context ) {
        super(context);
        initView(context);
    }

    public ImChatMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImChatMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are filtered out before the listener check, so a double tap reaches
        // the listener at most once.
        if (Avoid2Click.isFastDoubleClick()){
            return;
        }
        // A missing listener or a non-positive id both end the click silently.
        if (getOnItemClickListener() != null && getMemberId() > 0){
            getOnItemClickListener().onClick(getMemberId());
        }
    }

    private void initView(Context context){
        // Passing this as the root attaches the inflated views directly to this item, which is why
        // the findViewById calls here and in updateMemberInfo find them.
        View.inflate(context, R.layout.item_chat_group_menber_list_item, this);
        WKClickView clickListener = (WKClickView) findViewById(R.id.member_item_click_view);
        // Only the inner click view gets the listener, not the whole row.
        clickListener.setOnClickListener(this);
    }

    public void updateMemberInfo(@NonNull GuestInfo guestInfo){
        TextView userNameView = (TextView) findViewById(R.id.member_item_name);
        TextView userStatus = (TextView) findViewById(R.id.member_item_status);
        FrescoImageView headPhoto = (FrescoImageView) findViewById(R.id.member_item_head_view);

        userNameView.setText(guestInfo.getShortName());
        // The identity label is visible only for a professor, but its text is set for every guest.
        userStatus.setVisibility(guestInfo.isProfessor() ? VISIBLE : GONE);
        userStatus.setText(guestInfo.getIdentityName());
        loadItemImage(guestInfo.getGuestPhotoUrl(), headPhoto);

        setMemberId(guestInfo.getGuestId());
    }

    public long getMemberId() {
        return mMemberId;
    }

    public void setMemberId(long mMemberId) {
        this.mMemberId = mMemberId;
    }

    public ImMemberItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(ImMemberItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only turns the divider on; nothing in this class turns it off again.
     */
    public void showDivider(){
        findViewById(R.id.member_item_divider).setVisibility(VISIBLE);
    }

    private void loadItemImage(String photoUrl, FrescoImageView headPhoto){
        FrescoHelper.loadAgent(headPhoto, photoUrl);
    }

}
