/*
 * Agent card view. It inflates agent_detail_view_layout into itself and shows the name, a store
 * line with a percentage, and a portrait. Taps on the card, phone, chat and evaluate areas become
 * a single CLICK_TYPE callback. Callers fill it with updateViews and drive the evaluate button
 * with setEvaluateBtnStatus using the three comment constants. Fast repeat taps are filtered out
 * before the listener sees them.
 */
package com.solradex.base.component.businessview.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.widget.CircleImageView;
import com.solradex.base.model.record.AgentModel;
import com.solradex.net.ops.LFImageLoaderOps;

public class AgentDetailView extends FrameLayout {
    /**
     * These are the values setEvaluateBtnStatus understands. Only CAN_COMMENT enables the evaluate
     * button, and only ALREADY_COMMENT changes its label. Any other number acts like
     * CAN_NOT_COMMENT.
     */
    public final static int CAN_COMMENT = 1;
    public final static int ALREADY_COMMENT = 2;
    public final static int CAN_NOT_COMMENT = 3;

    private Context mContext;
    private CircleImageView mPortraitImg;
    private TextView mNameTxt, mStoreTxt;
    private WKClickView mChatClickView, mPhoneClickView,mEvaluateView;
    private ImageView mArrowImg;
    private TextView mEvaluateTxt;
    private View mBottomLine;
    private AgentViewClickListener mAgentDetailClickListener;

    public enum CLICK_TYPE{
        DETAIL,PHONE,CHAT,EVALUATE;
    }

    public interface AgentViewClickListener {
        void onClick(CLICK_TYPE clickType);
    }

    /**
     * One listener is shared by all four clickable views. It picks the CLICK_TYPE from the clicked
     * view's id, so an id not listed here reports nothing.
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fast repeat taps are dropped before any id check. With no listener set, taps are
            // ignored.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                if (mAgentDetailClickListener != null) {
                    // 经纪人详情
                    if (view.getId() == R.id.rl_agent_detail_view) {
                        mAgentDetailClickListener.onClick(CLICK_TYPE.DETAIL);
                        // 拨打电话
                    } else if (view.getId() == R.id.id_agent_view_phone) {
                        mAgentDetailClickListener.onClick(CLICK_TYPE.PHONE);
                        // 私信聊天
                    } else if (view.getId() == R.id.id_agent_view_chat) {
                        mAgentDetailClickListener.onClick(CLICK_TYPE.CHAT);
                        // 评价
                    } else if (view.getId() == R.id.id_agent_view_evaluate) {
                        mAgentDetailClickListener.onClick(CLICK_TYPE.EVALUATE);
                    }
                }
            }
        }
    };

    public AgentDetailView(Context context) {
        this(context, null);
    }

    public AgentDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The white background is set before the child layout is
     * inflated.
     */
    public AgentDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setBackgroundColor(Color.WHITE);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the findViewById calls below search inside it.
        View.inflate(mContext, R.layout.agent_detail_view_layout, this);
        mPortraitImg = (CircleImageView) findViewById(R.id.img_agent_view_portrait);
        mNameTxt = (TextView) findViewById(R.id.txt_agent_view_name);
        mStoreTxt = (TextView) findViewById(R.id.txt_agent_view_store);

        // The card root reports DETAIL. Its reference is not kept because nothing else uses it.
        findViewById(R.id.rl_agent_detail_view).setOnClickListener(mOnClickListener);

        // 拨打电话按钮
        mPhoneClickView = (WKClickView) findViewById(R.id.id_agent_view_phone);
        mPhoneClickView.setOnClickListener(mOnClickListener);
        // 私信聊天按钮
        mChatClickView = (WKClickView) findViewById(R.id.id_agent_view_chat);
        mChatClickView.setOnClickListener(mOnClickListener);
        // 评价按钮
        mEvaluateView = (WKClickView) findViewById(R.id.id_agent_view_evaluate);
        mEvaluateView.setOnClickListener(mOnClickListener);

        mEvaluateTxt = (TextView) findViewById(R.id.txt_agent_view_evaluate);
        mArrowImg = (ImageView) findViewById(R.id.img_agent_view_arrow);
        mBottomLine = findViewById(R.id.view_agent_view_bottom_line);
    }

    /**
     * 加载头像
     *
     * @param url       图片网络地址
     * @param imageView 显示图片的ImageView
     */
    private void loadItemImage(String url, ImageView imageView) {
        // A null url returns at once, leaving the current image and tag as they are.
        if (url == null)
            return;
        // The tag holds the last url that was loaded, so repeating the same url skips the reload.
        // For example, tag "a.jpg" with url "a.jpg" returns here.
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String bindUrl = (String) imageView.getTag();
            if (url.equals(bindUrl)) {
                return;
            }
        }
        // The tag is set before loading so the next call can compare against it.
        imageView.setTag(url);
        LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_agent_portrait);
    }

    /**
     * 对外方法：更新View数据
     *
     * @param agentModel
     */
    public void updateViews(AgentModel agentModel){
        // A null model leaves every view unchanged.
        if(agentModel != null){
            mNameTxt.setText(agentModel.getName());
            String pre = getResources().getString(R.string.high_percentage);
            String highPercentString = agentModel.getHighPercentage();
            // The store line is the store name, two spaces, then the high_percentage string and
            // the percentage text. String concatenation turns a null part into "null".
            String beatString = pre + highPercentString;
            String storeName = agentModel.getStoreName() + "  " + beatString;
            mStoreTxt.setText(storeName);
            loadItemImage(agentModel.getPhotoHeadUrl(), mPortraitImg);
        }
    }

    /**
     * 对外方法：更新评价按钮状态
     *
     * @param commentPermit ：1可以评价，2已评价，3不可评价
     */
    public void setEvaluateBtnStatus(int commentPermit){
        // Code 1 enables the button and every other value disables it. Code 2 shows 已评价; 1, 3 and
        // any other value show 评价.
        boolean isValid = (commentPermit == CAN_COMMENT)?true:false;
        boolean isCommented = (commentPermit == ALREADY_COMMENT)?true:false;
        mEvaluateView.setEnabled(isValid);
        mEvaluateTxt.setText(isCommented?"已评价":"评价");
        Drawable evaluateDr = null;
        // API 21 and later use the getDrawable overload that takes a theme (null here); older
        // versions use the overload without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            evaluateDr = getResources().getDrawable(isValid ? R.drawable.icon_evaluate :R.drawable.icon_evaluate_gray, null);
        } else {
            evaluateDr = getResources().getDrawable(isValid ? R.drawable.icon_evaluate :R.drawable.icon_evaluate_gray);
        }
        // The same resource is decoded as a bitmap only to read its pixel size.
        // setCompoundDrawables uses the bounds already on the drawable, so they must be set first.
        Bitmap evaluateIcon = BitmapFactory.decodeResource(this.getResources(),isValid ? R.drawable.icon_evaluate : R.drawable.icon_evaluate_gray);
        evaluateDr.setBounds(0, 0, evaluateIcon.getWidth(), evaluateIcon.getHeight());
        mEvaluateTxt.setCompoundDrawables(evaluateDr, null, null, null);
    }

    /**
     * 隐藏右边的箭头 和 下面线条
     */
    public void hideArrowAndDivider(){
        // GONE removes the arrow and the divider from layout, so they take no space.
        mArrowImg.setVisibility(GONE);
        mBottomLine.setVisibility(GONE);
    }
    /**
     * 隐藏右边的箭头
     */
    public void hideRightArrow(){
        // Hides only the arrow; the bottom divider stays.
        mArrowImg.setVisibility(GONE);
    }


    /**
     * 对外方法：设置点击事件回调接口
     *
     * @param agentViewClickListener
     */
    public void setAgentViewClickListener(AgentViewClickListener agentViewClickListener) {
        // Replaces any earlier listener. Passing null makes every tap do nothing.
        mAgentDetailClickListener = agentViewClickListener;
    }

}
