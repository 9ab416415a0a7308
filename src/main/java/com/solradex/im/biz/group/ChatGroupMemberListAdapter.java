/*
 * Feeds a PinnedSectionListView. updateViews rebuilds one flat list of section titles and members,
 * each row's type follows from the class of its entry, and only section rows are pinned. getView
 * reuses a recycled row of the matching kind or builds a new one. It fills members through
 * ImChatMemberItemView and titles as styled TextViews.
 */
package com.solradex.im.biz.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.im.R;
import com.solradex.im.biz.group.helper.ImMemberTrimmer;
import com.solradex.im.biz.group.view.ImChatMemberItemView;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members, one row each; grouped, the experts and the other members come under their own
 * pinned section rows.
 */
public class ChatGroupMemberListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int SECTION_PADDING_DP = 8;

    private final Context mContext;
    /** section titles (String) and members (GuestInfo), in display order */
    private final List<Object> mItems = new ArrayList<>();
    private ImChatMemberItemView.ImMemberItemClickListener mItemClickListener;

    public ChatGroupMemberListAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ImChatMemberItemView.ImMemberItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * @param members the members to show, null for none
     * @param grouped whether experts and members come under section rows
     */
    public void updateViews(ArrayList<GuestInfo> members, boolean grouped) {
        // Rebuilt from scratch on each call; null members leave the list empty.
        mItems.clear();
        if (members != null) {
            if (grouped) {
                // ImMemberTrimmer splits the members. For example, 2 experts and 3 others give 专家,
                // e1, e2, 群成员, m1, m2, m3: a count of 7 with sections at positions 0 and 3.
                // Ungrouped, every row is a member and nothing is pinned.
                addSection("专家", ImMemberTrimmer.getProfessorList(members));
                addSection("群成员", ImMemberTrimmer.getNormalMemberList(members));
            } else {
                mItems.addAll(members);
            }
        }
        notifyDataSetChanged();
    }

    private void addSection(String title, List<GuestInfo> members) {
        // A section with no members gets no title row either.
        if (!members.isEmpty()) {
            mItems.add(title);
            mItems.addAll(members);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands as the id, so ids are not kept across updates.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_SECTION and TYPE_MEMBER, so the list recycles a row only into a
        // row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof GuestInfo ? TYPE_MEMBER : TYPE_SECTION;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = mItems.get(position);
        if (item instanceof GuestInfo) {
            ImChatMemberItemView view = convertView instanceof ImChatMemberItemView
                    ? (ImChatMemberItemView) convertView : new ImChatMemberItemView(mContext);
            view.updateMemberInfo((GuestInfo) item);
            // The listener is set on every bind, so recycled rows pick up the current one.
            view.setOnItemClickListener(mItemClickListener);
            return view;
        }
        TextView section = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = LFUiOps.dip2px(mContext, SECTION_PADDING_DP);
        // Left padding is twice the rest. At density 2, 8 dp is 16 px, giving 32 px on the left
        // and 16 px on the other sides.
        section.setPadding(padding * 2, padding, padding, padding);
        section.setTextAppearance(mContext, R.style.text_14_7c7c7c);
        section.setBackgroundColor(0xFFF2F2F2);
        section.setText((String) item);
        return section;
    }
}
