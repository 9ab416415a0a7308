/*
 * Renders one pictorial item, showing a title, publish time, content text and a large picture,
 * inside a FrameLayout inflated from its own layout. Every constructor ends in initViews, which
 * looks up the child views, sizes the picture and wires the clickable root to the callback. update
 * stores the model, so a later click passes that same model to the listener. loadItemImage skips
 * reloading when the picture's tag already holds the same address.
 */
package com.solradex.user.business.housedetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

/**
 * 画报列表item
 */

public class PictorialListItemView extends FrameLayout{

    private PictorialItemViewCallBack mClickListener;
    private TextView mTitleTxt;
    private TextView mTimeTxt;
    private ImageView mBigPicImg;
    private TextView mContentTxt;

    private BuildingPictorialItemModel mItemModel;

    private Context mContext;
    public PictorialListItemView(Context context) {
        this(context,null);
    }

    public PictorialListItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PictorialListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews(){
        View mRootView = View.inflate(mContext, R.layout.view_pictorial_list_item,this);
        mTitleTxt = (TextView) mRootView.findViewById(R.id.txt_title);
        mTimeTxt = (TextView) mRootView.findViewById(R.id.txt_time);
        mBigPicImg = (ImageView) mRootView.findViewById(R.id.img_big_pic);
        // 图片高度按 16:9 比例
        ViewGroup.LayoutParams lp = mBigPicImg.getLayoutParams();
        // Height is the screen width minus 20dp, times 9/16, using integer division. If the screen
        // is 1080 px wide and dip2px(20) returns 60, the height is (1080 - 60) * 9 / 16 = 573 px.
        // This runs before the view is first laid out, so the new height is used then.
        lp.height = (LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(20)) * 9 / 16;
        mContentTxt = (TextView) mRootView.findViewById(R.id.txt_content);
        mRootView.findViewById(R.id.root_click_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes before any update call passes a null model to the listener.
                if(mClickListener != null){
                    mClickListener.onClick(mItemModel);
                }
            }
        });
    }

    public void setItemOnClickListener(PictorialItemViewCallBack listener){
        mClickListener = listener;
    }

    public void update(BuildingPictorialItemModel model){
        this.mItemModel = model;
        mTitleTxt.setText(model.title);
        mTimeTxt.setText(model.getPublishTime());
        mContentTxt.setText(model.content);
        loadItemImage(model.fileKey,mBigPicImg);
    }

    private void loadItemImage(String url,ImageView imageView){
        // When fileKey is empty, the tag is cleared and the empty picture shown (dropping a
        // pending load), so a recycled view does not keep the previous item's picture.
        if(TextUtils.isEmpty(url)){
            imageView.setTag(null);
        }else{
            // 同一地址已加载过则跳过
            if (imageView.getTag() != null && imageView.getTag() instanceof String) {
                String tag = (String) imageView.getTag();
                if (url.equals(tag)) {
                    return;
                }
            }
            imageView.setTag(url);
        }
        // Draws into mBigPicImg, which is the same view update passes in; it is also called for an
        // empty url, after the tag has been cleared.
        LFImageLoaderOps.displayPic(url,mBigPicImg, LFImageLoaderConfig.options_new_house_list);
    }
    /**
     * Receives the item model that was bound by the most recent update when the click happened.
     */
    public interface PictorialItemViewCallBack{
        void onClick(BuildingPictorialItemModel model);
    }
}
