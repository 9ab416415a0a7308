/*
 * Compound view that shows one project feature as an image, a name and a content text, all taken
 * from XML attributes. Every constructor funnels into the three-argument one, which inflates the
 * layout, reads the attributes and then fills the child views, in that order.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.user.R;

/**
 * Description : 项目特色
 */

public class ProjectFeatureItemView extends RelativeLayout {
    private ImageView mItemImgView;
    private TextView mFeatureNameTxt;
    private TextView mFeatureContentTxt;
    private Context mContext;

    private int mImageId;
    private String mNameTxtStr;
    private String mContentTxtStr;


    public ProjectFeatureItemView(Context context) {
        this(context, null);
    }

    public ProjectFeatureItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initFromAttributes(context, attrs);
        // updateViews writes into the child views, so it must run after initViews has looked them
        // up.
        updateViews();
    }

    private void initViews() {
        View contentView = inflate(mContext, R.layout.project_feature_item_view_layout, this);
        mItemImgView = (ImageView) contentView.findViewById(R.id.img_project_feature);
        mFeatureNameTxt = (TextView) contentView.findViewById(R.id.txt_feature_name);
        mFeatureContentTxt = (TextView) contentView.findViewById(R.id.txt_feature_content);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Views built in code have no attributes, which leaves the image id at 0 and both strings
        // null, so updateViews sets no image and empty texts.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ProjectFeatureItemView);
            mImageId = typedArray.getResourceId(R.styleable.ProjectFeatureItemView_image, -1);
            mNameTxtStr = typedArray.getString(R.styleable.ProjectFeatureItemView_name);
            mContentTxtStr = typedArray.getString(R.styleable.ProjectFeatureItemView_content);
            typedArray.recycle();
        }
    }

    public void updateViews() {
        // Both 0 and the -1 fallback mean no image attribute was given, so the image view keeps
        // whatever the layout set.
        if (mImageId != 0 && mImageId != -1) {
            mItemImgView.setImageDrawable(mContext.getResources().getDrawable(mImageId));
        }
        mFeatureNameTxt.setText(mNameTxtStr);
        // Calling updateViews again puts back the attribute content and undoes any text set
        // earlier through setContentText.
        setContentText(mContentTxtStr);
    }

    public void setContentText(String str) {
        mFeatureContentTxt.setText(str);
    }
}
