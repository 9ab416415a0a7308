/*
 * Builds a settings-style row from an inflated layout: a left icon inside its own container, a
 * main title with an optional red dot, a subtitle and a right-side icon. The constructors first
 * inflate the layout and look up the child views, then read the OptionItemView XML attributes and
 * push them into those views, so attribute handling depends on the lookups having run. Taps land
 * on the click_view child, pass a fast-repeat filter and are forwarded to a single
 * OptionItemOnClickListener with the item's identity string. After construction the subtitle text
 * and red dot can still be changed through public setters.
 */
package com.solradex.base.component.widget;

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
import com.solradex.base.R;

/**
 * 选项条目控件：左侧图标、主标题（可带红点）、副标题、右侧箭头图标，均可通过xml属性设置
 */
public class OptionItemView extends FrameLayout implements View.OnClickListener {

    private ImageView mainIcon, subIcon;
    private View mLayoutMainIcon;
    private TextView mainTitle;
    private TextView subTitle;
    private View mainRedPoint;
    private int nIconHeight = 0;
    private int nIconWidth = 0;
    /**
     * Identity string read from the item_identities attribute and handed to the listener on each
     * forwarded click.
     */
    private String itemIdentities;

    private OptionItemOnClickListener onClickListener;

    /**
     * Text appearances used as the getResourceId fallback in initFromAttributes when the XML
     * leaves the title or subtitle appearance unset.
     */
    protected int nMainTitleDefaultStyle = R.style.text_16_333333;
    protected int nSubTitleDefaultStyle = R.style.text_12_666666;
    /**
     * These values are read from attributes and kept in fields so the private helpers below can
     * apply them.
     */
    private Drawable mIconDrawable;
    private boolean mHasLeftIcon = true;
    private int mainTitlePaddingLeft;
    private int subTitlePaddingRight;

    @Override
    public void onClick(View v) {
        // A repeat tap reported by Avoid2Click is dropped without reaching the listener.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        } else {
            if (onClickListener != null) {
                // The placeholder is written back into the field, so every later click also
                // reports "unknown".
                if (TextUtils.isEmpty(itemIdentities)) {
                    itemIdentities = "unknown";
                }
                onClickListener.onClickOptionItem(itemIdentities);
            }
        }
    }

    /**
     * Callback that receives the item's identity string, letting one handler tell several rows
     * apart.
     */
    public interface OptionItemOnClickListener {
        void onClickOptionItem(String identities);
    }

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before attribute parsing because initFromAttributes writes directly into
     * the child views found by initBaseView.
     */
    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView(context);
        initFromAttributes(context, attrs, defStyleAttr);
    }


    public void setMainTitleRedPoint(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space next to the title.
        mainRedPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void initBaseView(Context context) {

        // Inflating with this as root attaches the layout's views to this FrameLayout, which is
        // why the following findViewById calls can find them.
        inflate(context, R.layout.base_layout_widget_option_item, this);
        mainIcon = (ImageView) findViewById(R.id.main_icon);
        subIcon = (ImageView) findViewById(R.id.sub_icon);
        mainTitle = ((TextView) findViewById(R.id.main_title));
        subTitle = ((TextView) findViewById(R.id.sub_title));
        mainRedPoint = findViewById(R.id.main_title_red_point);
        // Clicks are wired on click_view rather than on this view itself, so that child's bounds
        // decide which taps reach onClick.
        findViewById(R.id.click_view).setOnClickListener(this);
        mLayoutMainIcon = findViewById(R.id.layout_main_icon);
    }

    public void setSubTitle(String subTitleStr) {
        subTitle.setText(subTitleStr);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Values come from the tag's attributes or from the theme style named by defStyle; the
        // TypedArray is recycled once every attribute has been read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView, defStyle, -1);
        if (a != null) {
            mIconDrawable = a.getDrawable(R.styleable.OptionItemView_main_icon_drawable);
            nIconWidth = a.getDimensionPixelSize(R.styleable.OptionItemView_main_icon_width, 0);
            nIconHeight = a.getDimensionPixelSize(R.styleable.OptionItemView_main_icon_height, 0);
            setMainIconDrawable(mIconDrawable, nIconWidth, nIconHeight);

            String mainTitleStr = a.getString(R.styleable.OptionItemView_main_title_text);
            mainTitle.setText(mainTitleStr);


            // An absent attribute yields the default style; the > 0 check skips setTextAppearance
            // when the resolved id is 0.
            int mainTitleStyle = a.getResourceId(R.styleable.OptionItemView_main_title_text_appearance, nMainTitleDefaultStyle);
            if (mainTitleStyle > 0) {
                mainTitle.setTextAppearance(getContext(), mainTitleStyle);
            }

            boolean hasMainRedPoint = a.getBoolean(R.styleable.OptionItemView_main_title_point, false);
            mainRedPoint.setVisibility(hasMainRedPoint ? VISIBLE : GONE);

            String subTextStr = a.getString(R.styleable.OptionItemView_sub_title_text);
            subTitle.setText(subTextStr);


            int subTitleStyle = a.getResourceId(R.styleable.OptionItemView_sub_title_text_appearance, nSubTitleDefaultStyle);
            if (subTitleStyle > 0) {
                subTitle.setTextAppearance(getContext(), subTitleStyle);
            }

            // The right icon is shown unless hasSubIcon is explicitly set to false.
            boolean hasArrow = a.getBoolean(R.styleable.OptionItemView_hasSubIcon, true);
            subIcon.setVisibility(hasArrow ? VISIBLE : GONE);

            this.itemIdentities = a.getString(R.styleable.OptionItemView_item_identities);

            // has_left_icon defaults to true and hides the whole layout_main_icon container, not
            // just the image.
            mHasLeftIcon = a.getBoolean(R.styleable.OptionItemView_has_left_icon, true);
            setLayoutMainIconVisvible();

            mainTitlePaddingLeft = a.getDimensionPixelSize(R.styleable.OptionItemView_main_title_padding_left, 0);
            setMainTitlePaddingleft();

            subTitlePaddingRight = a.getDimensionPixelSize(R.styleable.OptionItemView_sub_title_padding_right, 0);
            setSubTitlePaddingRight();
            a.recycle();
        }
    }

    private void setMainTitlePaddingleft() {
        // Padding is applied only when non-zero; for example a main_title_padding_left of 12px
        // calls setPadding(12, 0, 0, 0), which also sets the title's other three sides to 0.
        if (mainTitlePaddingLeft != 0) {
            mainTitle.setPadding(mainTitlePaddingLeft, 0, 0, 0);
        }
    }

    private void setSubTitlePaddingRight() {
        if (subTitlePaddingRight != 0) {
            subTitle.setPadding(0, 0, subTitlePaddingRight, 0);
        }
    }

    private void setLayoutMainIconVisvible() {
        mLayoutMainIcon.setVisibility(mHasLeftIcon ? VISIBLE : GONE);
    }

    private void setMainIconDrawable(Drawable mainIconDrawable, int nIconWidth, int nIconHeight) {
        if (nIconWidth != 0 && nIconHeight != 0) { // 这里是设置了自定义的背景尺寸
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                mainIcon.setBackground(mainIconDrawable);
            } else {
                mainIcon.setBackgroundDrawable(mainIconDrawable);
            }
        } else {
            if (Build.VERSION.SDK_INT > 15) {
                mainIcon.setBackground(mainIconDrawable);
            } else {
                mainIcon.setBackgroundDrawable(mainIconDrawable);
            }
        }
    }


    /**
     * This overload takes an OptionItemOnClickListener and does not replace
     * View.setOnClickListener; the stored listener is reached only through click_view.
     */
    public void setOnClickListener(OptionItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
