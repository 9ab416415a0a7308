/*
 * A settings-style row built from an inflated layout with a left icon, a main title with a red
 * dot, a subtitle and a right icon. The constructors first inflate the layout and look up the
 * child views, then apply the styled attributes to them, so the lookups must come first. Taps on
 * the inner click view go through onClick. onClick drops fast repeat taps and passes the row's
 * identity string to the listener set with setOnClickListener.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;

/**
 * 单元操作条目
 */
public class OptionItemView extends FrameLayout implements View.OnClickListener {
    private TextView mainTitle;
    private TextView subTitle;
    private View mainRedPoint;
    private ImageView mainIcon;
    private ImageView subIcon;
    private Drawable mIconDrawable;
    private int nIconHeight = 0;
    private int nIconWidth = 0;
    /**
     * Fallback text appearances used when the layout sets none for the titles.
     */
    protected int nMainTitleDefaultStyle = R.style.text_16_333333;
    protected int nSubTitleDefaultStyle = R.style.text_12_666666;

    private OptionItemOnClickListener onClickListener;
    /**
     * Identity string handed to the click listener, read from the item_identities attribute.
     */
    private String itemIdentities;
    private View mLayoutMainIcon;
    private boolean mHasLeftIcon = true; // 标记是否有左边图标
    private int mainTitlePaddingLeft;
    private int subTitlePaddingRight;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initFromAttributes, which writes into the views found here.
        initBaseView(context);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    public void setMainTitleRedPoint(boolean visible) {
        mainRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initBaseView(Context context) {
        inflate(context, R.layout.ui_layout_widget_option_item, this);
        mainIcon = (ImageView) findViewById(R.id.main_icon);
        subIcon = (ImageView) findViewById(R.id.sub_icon);
        mainTitle = (TextView) findViewById(R.id.main_title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        mainRedPoint = findViewById(R.id.main_title_red_point);
        // Clicks are taken from this child view, not from the row itself.
        findViewById(R.id.click_view).setOnClickListener(this);
        mLayoutMainIcon = findViewById(R.id.layout_main_icon);
    }

    public void setSubTitle(String subTitleStr) {
        subTitle.setText(subTitleStr);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.OptionItemView, defStyle, -1);

        if (a != null) {
            mIconDrawable = a.getDrawable(R.styleable.OptionItemView_main_icon_drawable);
            nIconWidth = a.getDimensionPixelSize(R.styleable.OptionItemView_main_icon_width, 0);
            nIconHeight = a.getDimensionPixelSize(R.styleable.OptionItemView_main_icon_height, 0);
            setMainIconDrawable(mIconDrawable, nIconWidth, nIconHeight);

            String mainTitleStr = a.getString(R.styleable.OptionItemView_main_title_text);
            mainTitle.setText(mainTitleStr);
            // Without the attribute the default style applies; a resolved id of 0 leaves the
            // layout's own appearance.
            int mainTitleStyleId = a.getResourceId(R.styleable.OptionItemView_main_title_text_appearance, nMainTitleDefaultStyle);
            if (mainTitleStyleId > 0) {
                mainTitle.setTextAppearance(getContext(), mainTitleStyleId);
            }

            boolean mShowRedPoint = a.getBoolean(R.styleable.OptionItemView_main_title_point, false);
            mainRedPoint.setVisibility(mShowRedPoint ? View.VISIBLE : View.GONE);

            String subTitleStr = a.getString(R.styleable.OptionItemView_sub_title_text);
            subTitle.setText(subTitleStr);
            int subTitleStyleId = a.getResourceId(R.styleable.OptionItemView_sub_title_text_appearance, nSubTitleDefaultStyle);
            if (subTitleStyleId > 0) {
                subTitle.setTextAppearance(getContext(), subTitleStyleId);
            }

            // The right-hand icon shows unless the attribute turns it off.
            boolean hasSubIcon = a.getBoolean(R.styleable.OptionItemView_hasSubIcon, true);
            subIcon.setVisibility(hasSubIcon ? View.VISIBLE : View.GONE);
            itemIdentities = a.getString(R.styleable.OptionItemView_item_identities);
            mHasLeftIcon = a.getBoolean(R.styleable.OptionItemView_has_left_icon, true);
            setLayoutMainIconVisvible();

            mainTitlePaddingLeft = a.getDimensionPixelSize(R.styleable.OptionItemView_main_title_padding_left, 0);
            setMainTitlePaddingleft();

            subTitlePaddingRight = a.getDimensionPixelSize(R.styleable.OptionItemView_sub_title_padding_right, 0);
            setSubTitlePaddingRight();

            a.recycle();
        }
    }

    private void setMainTitlePaddingleft(){
        // Zero keeps the layout's padding. A nonzero value replaces all four sides, so only the
        // left one is set.
        if (mainTitlePaddingLeft != 0){
            mainTitle.setPadding(mainTitlePaddingLeft,0,0,0);
        }
    }

    private void setSubTitlePaddingRight(){
        // Same rule as for the main title, applied to the right side only.
        if (subTitlePaddingRight != 0){
            subTitle.setPadding(0,0,subTitlePaddingRight,0);
        }
    }

    private void setLayoutMainIconVisvible(){
        // Hides the whole icon container, not only the image.
        mLayoutMainIcon.setVisibility(mHasLeftIcon ? VISIBLE : GONE);
    }

    /**
     * Sets the drawable as the icon's background, using setBackground from API 16 and the older
     * setBackgroundDrawable below it.
     */
    private void setMainIconDrawable(Drawable drawable, int width, int height) {
        if (width == 0 || height == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mainIcon.setBackground(drawable);
            } else {
                //noinspection deprecation
                mainIcon.setBackgroundDrawable(drawable);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mainIcon.setBackground(drawable);
            } else {
                //noinspection deprecation
                mainIcon.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setSubIconDrawable(Drawable drawable) {
        // A null drawable hides the icon. A non-null one does not change visibility, so an icon
        // hidden by the hasSubIcon attribute stays hidden.
        if (drawable == null) {
            subIcon.setVisibility(View.GONE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            subIcon.setBackground(drawable);
        } else {
            //noinspection deprecation
            subIcon.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that Avoid2Click reports as too quick are dropped before the listener is reached.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (onClickListener != null) {
            // An empty identity is replaced by "unknown" and stored, so later clicks send that
            // value too.
            if (TextUtils.isEmpty(itemIdentities)) {
                itemIdentities = "unknown";
            }
            onClickListener.onClickOptionItem(itemIdentities);
        }
    }

    /**
     * An overload of View's setOnClickListener that takes the row's own listener type; taps on the
     * click view reach this listener through onClick.
     */
    public void setOnClickListener(OptionItemOnClickListener listener) {
        onClickListener = listener;
    }

    public interface OptionItemOnClickListener {
        public void onClickOptionItem(String identity);
    }

}
