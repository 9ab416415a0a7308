/*
 * A list row that inflates its layout when constructed and sizes its big image to a 16:9 box.
 * update binds the title, publish time, content and image key from a BuildingPictorialItemModel.
 * Taps on the root click view pass the last bound model to the registered callback. The image
 * view's tag stores the last loaded key, so binding the same key again skips the reload.
 */
package com.solradex.user.business.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class PictorialListItemView extends FrameLayout {

    private Context mContext;
    private TextView mTitleTxt, mTimeTxt, mContentTxt;
    private BuildingPictorialItemModel mItemModel;
    private FrescoImageView mBigPicImg;
    private PictorialItemViewCallBack mClickListener;

    public interface PictorialItemViewCallBack {
        void onClick(BuildingPictorialItemModel buildingPictorialItemModel);
    }

    public PictorialListItemView(Context context) {
        this(context, null);
    }

    public PictorialListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictorialListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(mContext, R.layout.view_pictorial_list_item, this);
        mTitleTxt = (TextView) rootView.findViewById(R.id.txt_title);
        mTimeTxt = (TextView) rootView.findViewById(R.id.txt_time);
        mBigPicImg = (FrescoImageView) rootView.findViewById(R.id.img_big_pic);

        // Example: on a 1080px-wide screen at 3x density, (1080 - 60) * 9 / 16 = 573 after integer
        // division.
        ViewGroup.LayoutParams layoutParams = mBigPicImg.getLayoutParams();
        // 16:9
        layoutParams.height = (LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(20)) * 9 / 16;

        mContentTxt = (TextView) rootView.findViewById(R.id.txt_content);
        // A tap before the first update passes a null model to the callback.
        rootView.findViewById(R.id.root_click_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(mItemModel);
                }
            }
        });

    }

    /**
     * Passing null removes the callback, so later taps do nothing.
     */
    public void setItemOnClickListener(PictorialItemViewCallBack onClickListener) {
        mClickListener = onClickListener;
    }


    /**
     * itemModel must be non-null, since its fields are read directly.
     */
    public void update(BuildingPictorialItemModel itemModel) {
        mItemModel = itemModel;
        // 标题
        mTitleTxt.setText(itemModel.title);
        // 时间
        mTimeTxt.setText(itemModel.getPublishTime());
        // 内容
        mContentTxt.setText(itemModel.content);
        //加载大图
        loadItemImage(itemModel.fileKey, mBigPicImg);
    }

    /**
     * itemModel here is the image key string, not a model.
     */
    private void loadItemImage(String itemModel, ImageView itemsImg) {
        // An empty key clears the tag and shows the empty picture (dropping a pending load), so no
        // previous image stays.
        if (TextUtils.isEmpty(itemModel)) {
            itemsImg.setTag(null);
            FrescoHelper.loadDetail(mBigPicImg, itemModel);
            return;
        }

        if (itemsImg.getTag() != null &&  itemsImg.getTag() instanceof String) {
            String tag = (String) itemsImg.getTag();
            // dont change the img
            if (itemModel.equals(tag)) {
                return;
            }
        }
        // The key is stored before loading so that a later call with the same key returns early
        // above.
        itemsImg.setTag(itemModel);
        FrescoHelper.loadDetail(mBigPicImg, itemModel);
    }


}
