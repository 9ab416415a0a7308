/*
 * Renders the header of an agent detail screen and reports its button taps. updateHeaderView
 * stores the given AgentDetailBizModel and fills name, company, work area, comment count, tag
 * chips, up to two comments and the portrait from it. Taps on the phone, chat, evaluate and
 * all-comments buttons go through one internal listener, which passes a ClickType byte and the
 * stored model to the listener set with setHeaderClickListener. showEvaluateText is called
 * separately to set the evaluate label, icon and colour.
 */
package com.solradex.user.business.record.agent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.net.business.model.AgentCommentTagModel;
import com.solradex.net.business.model.AgentDetailBizModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.widget.businessview.record.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AgentDetailHeaderView extends LinearLayout {

    private ImageView mAgentPortraitImg;
    private TextView mAgentNameTxt;
    private TextView mAgentCompanyTxt;
    private TextView mWorkAreaTxt;
    private TextView mCommentNumTxt;
    private FlowLayout mFlowLayout;
    private LinearLayout mIndependentLayout;
    /**
     * Slot for the first comment; the second comment goes in mCommentList2.
     */
    private FrameLayout mCommentList1;
    private LinearLayout mCommentList2;
    private TextView mAllCommentBtn;

    /**
     * Model from the latest updateHeaderView call; every click callback passes it on, so it is
     * null until the first update.
     */
    private AgentDetailBizModel mBizModel;
    private OnClickListener mHeaderClickListener;
    /**
     * This nested interface hides View.OnClickListener inside the class, which is why the internal
     * listener below spells out View.OnClickListener.
     */
    public interface OnClickListener {
        void onClick(byte clickType, AgentDetailBizModel bizModel);
    }

    private WKClickView mEvaluateBtn;

    public AgentDetailHeaderView(Context context) {
        this(context, null);
    }

    public AgentDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Because the root is this view, the layout's children are attached here, and the returned
        // view is this view itself.
        View view = inflate(getContext(), R.layout.agent_detail_header_view_layout, this);
        mAgentPortraitImg = (ImageView) view.findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = (TextView) view.findViewById(R.id.txt_agent_name);
        mAgentCompanyTxt = (TextView) view.findViewById(R.id.txt_agent_company);

        // Phone, chat, evaluate and all-comments all share mOnclickListener, which tells them
        // apart by view id.
        view.findViewById(R.id.btn_phone).setOnClickListener(mOnclickListener);
        view.findViewById(R.id.btn_chat).setOnClickListener(mOnclickListener);

        mEvaluateBtn = (WKClickView) view.findViewById(R.id.btn_evaluate);
        mEvaluateBtn.setOnClickListener(mOnclickListener);

        mWorkAreaTxt = (TextView) view.findViewById(R.id.txt_agent_work_area);
        mCommentNumTxt = (TextView) view.findViewById(R.id.txt_agent_comment_number);
        mFlowLayout = (FlowLayout) view.findViewById(R.id.id_agent_comment_flow_layout);
        mIndependentLayout = (LinearLayout) view.findViewById(R.id.llayout_independent_evaluation);
        mCommentList1 = (FrameLayout) view.findViewById(R.id.flayout_comment_1);
        mCommentList2 = (LinearLayout) view.findViewById(R.id.llayout_comment_2);
        mAllCommentBtn = (TextView) view.findViewById(R.id.btn_all_comment);
        mAllCommentBtn.setOnClickListener(mOnclickListener);
    }

    public void updateHeaderView(AgentDetailBizModel bizModel) {
        this.mBizModel = bizModel;

        findViewById(R.id.llayout_agent_detail_header).setVisibility(View.VISIBLE);

        // The house-list title is hidden when the model has no house items, whether the list is
        // null or empty.
        findViewById(R.id.llayout_house_title).setVisibility(bizModel.getHouseItems() == null || bizModel.getHouseItems().size() == 0 ? View.GONE : View.VISIBLE);

        mAgentNameTxt.setText(bizModel.getAgentName());
        mAgentCompanyTxt.setText(bizModel.getCompanyAndPercentage());
        mWorkAreaTxt.setText(bizModel.getWorkAreaText());
        mCommentNumTxt.setText(bizModel.getCommentTagNumText());
        // A zero tag count hides the count text entirely rather than showing a zero.
        mCommentNumTxt.setVisibility(bizModel.getCommentTagCount() == 0 ? GONE : VISIBLE);
        // The flow layout is cleared before the tag views are added, so a second call replaces the
        // tags.
        showFlowLayout(bizModel.getTags());
        showIndependentComment(bizModel.getComments());
        loadItemImage(bizModel.getPhotoHeadUrl(), mAgentPortraitImg);
    }

    /**
     * The view's tag holds the last URL requested for it, so binding the same URL again, as in a
     * repeated updateHeaderView call, skips a second displayPic. A null URL returns at once and
     * leaves the current image in place.
     */
    private void loadItemImage(String url, ImageView view) {
        if(url == null)
            return;
        if(view.getTag() != null && view.getTag() instanceof String) {
            String old_url = (String) view.getTag();
            if(url.equals(old_url))
                return;
        }
        view.setTag(url);
        LFImageLoaderOps.displayPic(url , view , LFImageLoaderConfig.options_agent_portrait);
    }

    public void showEvaluateText(boolean canComment, String textSrc) {
        // API 21 and later use the getDrawable overload that takes a theme, passed as null; older
        // versions use the one-argument call.
        Drawable drawable = Build.VERSION.SDK_INT > 20 ?
                getResources().getDrawable(canComment ? R.drawable.icon_evaluate : R.drawable.icon_evaluate_gray, null)
                : getResources().getDrawable(canComment ? R.drawable.icon_evaluate : R.drawable.icon_evaluate_gray);
        // setCompoundDrawables draws a drawable only within bounds that have been set, so the
        // bounds are taken from the decoded bitmap's width and height.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), canComment ? R.drawable.icon_evaluate : R.drawable.icon_evaluate_gray);
        if(drawable != null)
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        TextView tv = (TextView) findViewById(R.id.txt_evaluate);
        tv.setText(textSrc);
        tv.setCompoundDrawables(drawable, null, null, null);
        // Both colours are opaque ARGB values: dark grey when commenting is allowed, light grey
        // otherwise.
        tv.setTextColor(canComment ? 0xff4e4e4e : 0xffaaaaaa);
    }

    private void showFlowLayout(List<AgentCommentTagModel> list) {
        if(list == null || list.size() == 0) {
            mFlowLayout.setVisibility(GONE);
        } else {
            mFlowLayout.setVisibility(VISIBLE);
            mFlowLayout.removeAllViews();
            for(int i = 0; i < list.size(); i++) {
                AgentCommentTagModel model = list.get(i);
                // Inflated with a null parent, so the item's root layout attributes are dropped
                // and FlowLayout.addView supplies default layout params.
                LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.agent_detail_flow_item_view, null);
                TextView tv = (TextView) view.findViewById(R.id.txt_agent_comment_tag);
                // Chip text is the label followed by the count in brackets; for example, label
                // "Patient" with count 5 gives "Patient(5)".
                String src = model.label + "(" + model.count + ")";
                tv.setText(src);
                // Type 1 tags get blue text and every other type gets black; both use the same
                // background.
                if(list.get(i).type == 1) {
                    tv.setTextColor(getResources().getColor(R.color.app_color_blue));
                    tv.setBackgroundResource(R.drawable.bg_agent_tag_view);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.app_color_black));
                    tv.setBackgroundResource(R.drawable.bg_agent_tag_view);
                }
                mFlowLayout.addView(view);
            }
        }
    }

    /**
     * Shows the first two comments at most and ignores any after the second. The section divider
     * is shown only when there are no comments.
     */
    private void showIndependentComment(List<AgentCommentModel> list) {
        if(list == null || list.size() == 0) {
            mIndependentLayout.setVisibility(GONE);
            findViewById(R.id.divider_view).setVisibility(VISIBLE);
        } else {
            if(list.size() >= 1) {
                mCommentList1.setVisibility(VISIBLE);
                AgentCommentModel model = list.get(0);
                TextView tv = (TextView) mCommentList1.findViewById(R.id.txt_agent_comment_item_content);
                tv.setText(model.getComment());
                // The second line of the item reads as guest name, a vertical bar, then the date
                // from convertToString.
                String name = model.getGuestName() + " | " + convertToString(model.getCreateTime());
                tv = (TextView) mCommentList1.findViewById(R.id.txt_agent_comment_item_name);
                tv.setText(name);
                View divider = mCommentList1.findViewById(R.id.id_cell_divider_hor);
                // The item's own horizontal divider is hidden.
                divider.setVisibility(GONE);
            }
            if(list.size() >= 2) {
                mCommentList2.setVisibility(VISIBLE);
                AgentCommentModel model = list.get(1);
                TextView tv = (TextView) mCommentList2.findViewById(R.id.txt_agent_comment_item_content);
                tv.setText(model.getComment());
                String name = model.getGuestName() + " | " + convertToString(model.getCreateTime());
                tv = (TextView) mCommentList2.findViewById(R.id.txt_agent_comment_item_name);
                tv.setText(name);
                View divider = mCommentList2.findViewById(R.id.id_cell_divider_hor);
                divider.setVisibility(GONE);
            }
            // For example, one comment hides the all-comments button, while two or three show it.
            mAllCommentBtn.setVisibility(list.size() < 2 ? GONE : VISIBLE);
            findViewById(R.id.divider_view).setVisibility(GONE);
        }
    }

    /**
     * Formats the date with the default locale's date style, date only and no time.
     */
    public String convertToString(Date date) {
        return SimpleDateFormat.getDateInstance().format(date);
    }

    /**
     * Maps the tapped view's id to a ClickType code and forwards it with mBizModel.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_phone)
                mHeaderClickListener.onClick(ClickType.PHONE, mBizModel);
            else if(v.getId() == R.id.btn_chat)
                mHeaderClickListener.onClick(ClickType.CHAT, mBizModel);
            else if(v.getId() == R.id.btn_evaluate)
                mHeaderClickListener.onClick(ClickType.EVALUATE, mBizModel);
            else if(v.getId() == R.id.btn_all_comment)
                mHeaderClickListener.onClick(ClickType.ALL_COMMENT, mBizModel);
        }
    };

    /**
     * Byte codes passed to OnClickListener: PHONE 0, CHAT 1, EVALUATE 2, ALL_COMMENT 3.
     */
    public static class ClickType {
        public static byte PHONE = 0;
        public static byte CHAT = 1;
        public static byte EVALUATE = 2;
        public static byte ALL_COMMENT = 3;
    }

    public void setHeaderClickListener(OnClickListener clickListener) {
        this.mHeaderClickListener = clickListener;
    }
}
