/*
 * Fills a LinearLayout with views for group members, in one of two shapes. initImProfessorList
 * builds a vertical list of item views separated by dividers. initImMemberList builds a horizontal
 * row of at most five avatars followed by an add button. Both clear the layout before adding
 * views, but for a null or empty list they return first and leave the existing children in place.
 */
package com.solradex.im.biz.group.helper;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.im.biz.group.view.ImChatMemberItemView;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.ops.LFUiOps;

import java.util.ArrayList;

public class ImChatMemberItemHelper {

    public static void initImProfessorList(@NonNull LinearLayout layout, ArrayList<GuestInfo> members,
                                           ImChatMemberItemView.ImMemberItemClickListener clickListener) {
        // An early return here skips removeAllViews, so views from an earlier call stay visible.
        if (members == null || members.size() == 0) {
            return;
        }

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.removeAllViews();
        for (int i = 0; i < members.size(); i++) {
            GuestInfo member = members.get(i);
            ImChatMemberItemView itemView = new ImChatMemberItemView(layout.getContext());
            itemView.updateMemberInfo(member);
            itemView.setOnItemClickListener(clickListener);
            // Every item except the last gets a divider, so none appears below the final row.
            if (i != members.size() - 1) {
                itemView.showDivider();
            }
            layout.addView(itemView);
        }
    }

    public static void initImMemberList(@NonNull LinearLayout layout, ArrayList<GuestInfo> members,
                                        View.OnClickListener addOnClickListener) {
        if (members == null || members.size() == 0) {
            return;
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.removeAllViews();

        // Only the first five members are shown, whatever the list size.
        int itemCount = members.size() > 5 ? 5 : members.size();

        int minMargin = LFUiOps.dip2px(layout.getContext(), 10);
        int screenWidth = LFUiOps.getScreenWidth(layout.getContext());
        // The screen width is split into six slots, five avatars plus the add button, and both
        // side margins are taken off each slot. For example, a 1080 px screen with minMargin at 30
        // px gives 180 - 60 = 120 px.
        int imageSize = (screenWidth / 6) - minMargin * 2;

        // This one params object is shared by every avatar and by the add view, so all of them get
        // the same size and margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.setMargins(minMargin, minMargin, minMargin, minMargin);
        for (int i = 0; i < itemCount; i++) {
            GuestInfo member = members.get(i);
            FrescoImageView image = new FrescoImageView(layout.getContext());
            image.setLayoutParams(params);
            layout.addView(image);
            loadItemImage(member.getGuestPhotoUrl(), image);
        }

        // Inflated with attachToRoot false so it can be added below with the shared params instead
        // of its own layout size.
        View addView = LayoutInflater.from(layout.getContext()).inflate(
                R.layout.view_im_group_add_member, layout, false);
        WKClickView clickView = (WKClickView) addView.findViewById(R.id.add_member_click_view);
        clickView.setOnClickListener(addOnClickListener);
        layout.addView(addView, params);
    }

    private static void loadItemImage(String url, FrescoImageView imageView) {
        FrescoHelper.loadAgent(imageView, url);
    }
}
