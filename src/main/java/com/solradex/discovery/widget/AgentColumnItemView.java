/*
 * Renders one agent column card from a SpecialColumnModel.AgentColumnModel: a cover image, title,
 * subtitle and the text of a "look more" button. Both constructors inflate the layout and attach
 * one shared click listener to the button and to a full-item click area. update() stores the
 * model, fills the texts and loads the image. A click is dropped when Avoid2Click reports a fast
 * double click; otherwise it is forwarded with the stored model to the listener given to
 * setItemOnclickListener. Until update() has run, that stored model is null.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.SpecialColumnModel;
import com.zenrefen.tool.Avoid2Click;

public class AgentColumnItemView extends FrameLayout{
    private FrescoImageView mImage;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private TextView mLookMoreBtn;
    private SpecialColumnModel.AgentColumnModel mModel;
    private Context mContext;
    private ItemOnClickListener mItemOnClickListener;

    public AgentColumnItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public AgentColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below search the
        // freshly attached children.
        View.inflate(mContext, R.layout.agent_column_item_view,this);
        mImage = (FrescoImageView)findViewById(R.id.agent_column_image);
        mTitleText = (TextView) findViewById(R.id.agent_column_title);
        mSubTitleText = (TextView) findViewById(R.id.agent_column_subtitle);
        mLookMoreBtn = (TextView) findViewById(R.id.look_more_btn);
        // The button and the click area share one listener, which tells them apart by view id.
        mLookMoreBtn.setOnClickListener(mOnClickListener);
        findViewById(R.id.agent_column_item_click_view).setOnClickListener(mOnClickListener);
    }

    /**
     * 加载imageview图片
     *
     * @param iconUrl
     * @param imageView
     */
    private void loadItemImage(String iconUrl, ImageView imageView) {
        // An empty or null URL returns early, so the view keeps whatever image it already showed.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // The last requested URL is cached in the view's tag, so calling update() again with the
        // same URL does not start a second load.
        if (imageView.getTag() != null && imageView.getTag() instanceof String && iconUrl.equals((String) imageView.getTag())) {
            return;
        }
        imageView.setTag(iconUrl);
        FrescoHelper.loadDefaultImage(mImage, iconUrl);
    }

    /**
     * Setting a null text clears the matching TextView; the model itself must be non-null because
     * its fields are read directly.
     */
    public void update(SpecialColumnModel.AgentColumnModel modle){
        mModel = modle;
        mTitleText.setText(modle.title);
        mSubTitleText.setText(modle.subTitle);
        mLookMoreBtn.setText(modle.buttonName);
        loadItemImage(modle.cardImageUrl,mImage);
    }

    public void setItemOnclickListener(ItemOnClickListener itemOnclickListener){
        mItemOnClickListener = itemOnclickListener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Debounce: a second tap inside Avoid2Click's window is ignored.
            if (Avoid2Click.isFastDoubleClick()){
                return;
            }

            // Both registered views produce the same callback; with no listener set, the click is
            // silently consumed.
            if ((v.getId() == R.id.look_more_btn || v.getId() == R.id.agent_column_item_click_view) && mItemOnClickListener != null){
                mItemOnClickListener.onClick(mModel);
            }
        }
    };
    public interface ItemOnClickListener{
        void onClick(SpecialColumnModel.AgentColumnModel model);
    }
}
