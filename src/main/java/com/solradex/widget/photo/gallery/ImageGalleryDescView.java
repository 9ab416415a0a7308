/*
 * A compound RelativeLayout that inflates a two-text layout: a description text and a count text.
 * Optional XML attributes set the initial texts and styles, and missing style IDs fall back to
 * fixed defaults. Clicks on the whole view are passed to a listener that is registered later, and
 * the setters let a host restyle the texts at runtime, for example to mark a selected tab.
 */
package com.solradex.widget.photo.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.widget.R;

public class ImageGalleryDescView extends RelativeLayout {
    private Context mContext;
    private TextView mImageDescTxt;
    private TextView mImageNumTxt;
    private DescViewOnClickListener mOnClickListener;

    public ImageGalleryDescView(Context context) {
        this(context, null);
    }

    public ImageGalleryDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends up here; initViews must run before initFromAttributes, because the
     * attribute step writes into the text views that initViews finds.
     */
    public ImageGalleryDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initFromAttributes(context, attrs);
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // click listener below covers the whole component.
        View view = View.inflate(mContext, R.layout.ui_image_gallery_bottom_view, this);
        mImageDescTxt = (TextView) view.findViewById(R.id.txt_image_desc);
        mImageNumTxt = (TextView) view.findViewById(R.id.txt_image_num);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that happens before setDescViewOnClickListener is called is simply
                // ignored.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // When the view is built in code, there are no attributes, so the texts and styles stay as
        // the inflated layout defines them.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageGalleryDescView);
            String imageDescText = ta.getString(R.styleable.ImageGalleryDescView_image_desc_text);
            String imageNumText = ta.getString(R.styleable.ImageGalleryDescView_image_num_text);

            // getResourceId returns -1 when the attribute is not set, which the fallback below
            // treats as missing.
            int imageDescTextStyleId = ta.getResourceId(R.styleable.ImageGalleryDescView_image_desc_text_style, -1);
            int imageNumTextStyleId = ta.getResourceId(R.styleable.ImageGalleryDescView_image_num_text_style, -1);

            setImageDescTextView(imageDescText);
            setImageNumTextView(imageNumText);

            // Any ID that is not positive falls back to the default style, so a missing
            // description style becomes text_13_black.
            imageDescTextStyleId = (imageDescTextStyleId > 0 ? imageDescTextStyleId : R.style.text_13_black);
            imageNumTextStyleId = (imageNumTextStyleId > 0 ? imageNumTextStyleId : R.style.text_11_4081d6);

            setImageDescTextViewStyle(imageDescTextStyleId);
            setImageNumTextViewStyle(imageNumTextStyleId);

            // The TypedArray is recycled only after every value has been read from it.
            ta.recycle();
        }
    }

    public void setImageDescTextView(String text) {
        mImageDescTxt.setText(text);
    }

    public void setImageNumTextView(CharSequence text) {
        mImageNumTxt.setText(text);
    }

    public void setImageDescTextViewStyle(int resId) {
        mImageDescTxt.setTextAppearance(mContext, resId);
    }

    public void setImageDescTextViewBuleAndBold(){
        // Marks the selected state: a blue text appearance plus a fake bold drawn by the Paint, so
        // no bold font file is needed.
        mImageDescTxt.setTextAppearance(mContext, R.style.text_13_4081d6);
        mImageDescTxt.getPaint().setFakeBoldText(true);
    }

    public void setImageNumTextViewStyle(int resId) {
        mImageNumTxt.setTextAppearance(mContext, resId);
    }

    public interface DescViewOnClickListener {
        void onClick(View view);
    }

    public void setDescViewOnClickListener(DescViewOnClickListener descViewOnClickListener) {
        mOnClickListener = descViewOnClickListener;
    }
}
