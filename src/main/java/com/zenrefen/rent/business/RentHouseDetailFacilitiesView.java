/*
 * Custom LinearLayout that shows one facility as an image beside a label, configured from XML
 * attributes or through the public setters. Each constructor chains to the three-argument one.
 * That constructor inflates the child layout before reading attributes, because the setters write
 * into the inflated image and text views.
 */
package com.zenrefen.rent.business;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.rent.R;

public class RentHouseDetailFacilitiesView extends LinearLayout {
    private ImageView mImgDesc;
    private TextView mTxtDesc;
    private Context mContext;

    public RentHouseDetailFacilitiesView(Context context) {
        this(context, null);
    }

    public RentHouseDetailFacilitiesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHouseDetailFacilitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // A missing attribute leaves the text or drawable null, and the value is passed to the
        // setter unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RentHouseDetailFacilitiesView);
        if (ta != null) {
            String desStr = ta.getString(R.styleable.RentHouseDetailFacilitiesView_facilities_txt);
            // A style id of -1, or any other non-positive value, falls back to text_15_999999.
            int facilitiesTextStyle = ta.getResourceId(R.styleable.RentHouseDetailFacilitiesView_facilities_txt_style, -1);

            Drawable background = ta.getDrawable(R.styleable.RentHouseDetailFacilitiesView_facilities_drawable);

            // 设置文字
            setFacilitiesText(desStr);

            // 设置图片
            setTextDrawableLeft(background);

            // 文字样式
            if (facilitiesTextStyle <= 0) {
                facilitiesTextStyle = R.style.text_15_999999;
            }
            setFacilitiesTextStyle(facilitiesTextStyle);
            // Recycled only when it was obtained, and only after every value has been read.
            ta.recycle();
        }
    }

    private void initViews() {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // layout itself.
        View rootView = View.inflate(mContext, R.layout.rent_house_detail_view_facilities_view, this);
        mImgDesc = (ImageView) rootView.findViewById(R.id.img_desc);
        mTxtDesc = (TextView) rootView.findViewById(R.id.txt_desc);
    }

    public void setFacilitiesText(String desStr) {
        mTxtDesc.setText(desStr);
    }

    /**
     * Despite its name, this sets the image view's background: API 16 and above use setBackground,
     * and older versions use setBackgroundDrawable.
     */
    public void setTextDrawableLeft(Drawable background) {
        if (Build.VERSION.SDK_INT > 15) {
            mImgDesc.setBackground(background);
        } else {
            mImgDesc.setBackgroundDrawable(background);
        }

        if (Build.VERSION.SDK_INT > 15) {
            mImgDesc.setBackground(background);
        } else {
            mImgDesc.setBackgroundDrawable(background);
        }
    }

    /**
     * Applies the style's text attributes, such as size and colour, to the label, replacing the
     * ones set before.
     */
    public void setFacilitiesTextStyle(int facilitiesTextStyle) {
        mTxtDesc.setTextAppearance(mContext, facilitiesTextStyle);
    }
}
