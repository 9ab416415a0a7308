/*
 * A store header that shows a store name, an average price and a price change, each value with a
 * title, and collapses as a rate from 0 to 1 is applied. update writes the texts and measures
 * their glyph bounds into the float fields, and the animation methods read those sizes to work out
 * offsets, so update should run after any text change and before setRate. setRate drives all five
 * animation methods with the same percent: the name fades and is hidden, the two values shrink
 * toward the upper left, and their titles slide beside them.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.net.business.response.store.StorePriceModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class StoreHeaderView extends ConstraintLayout {

    /**
     * Found once in initViews; every later method assumes these are non-null, so the inflated
     * layout must contain all five ids.
     */
    private TextView priceTitleTxt, preferenceTitleTxt, priceTxt, preferenceTxt, storeNameTxt;

    public StoreHeaderView(Context context) {
        this(context, null);
    }

    public StoreHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_store_header, this);
        initViews();
    }

    /**
     * Pixel sizes of the tight text boxes, written only by update and read by the animation
     * methods; they stay 0 until the first measurement.
     */
    float priceTxtWidth = 0, priceTxtHeight = 0, priceTitleWidth = 0, priceTitleHeight = 0,
            preferenceTxtWidth = 0, preferenceTxtHeight = 0, preferenceTitleWidth = 0, preferenceTitleHeight = 0;

    private void initViews() {

        priceTitleTxt = (TextView) findViewById(R.id.txt_agent_store_price_title);
        preferenceTitleTxt = (TextView) findViewById(R.id.txt_agent_store_month);
        priceTxt = (TextView) findViewById(R.id.txt_agent_store_price);
        preferenceTxt = (TextView) findViewById(R.id.txt_agent_store_price_preference);
        storeNameTxt = (TextView) findViewById(R.id.txt_store_name);

        // Called with null so no text is replaced, but the layout's initial texts are still
        // measured and the animation offsets are usable before any data arrives.
        update(null);
    }

    public void update(StorePriceModel storePriceModel) {
        // A null model keeps the current texts and only re-measures them.
        if (storePriceModel != null) {
            // Empty or null fields fall back to a fixed default name, or to "--" for the price and
            // the change, so no value view is ever left blank.
            storeNameTxt.setText(TextUtils.isEmpty(storePriceModel.name) ? "悟空找房门店" : storePriceModel.name);
            priceTxt.setText(TextUtils.isEmpty(storePriceModel.avgPrice) ? "--" : storePriceModel.avgPrice);
            preferenceTxt.setText(TextUtils.isEmpty(storePriceModel.increase) ? "--" : storePriceModel.increase);
        }

        Rect bounds1 = new Rect();
        // getTextBounds gives the glyph box at the paint's unscaled text size, not the view's
        // bounds, so the measurement is unaffected by any scale the animation has already applied.
        priceTxt.getPaint().getTextBounds(priceTxt.getText().toString(), 0, priceTxt.getText().toString().length(), bounds1);
        priceTxtWidth = bounds1.width();
        priceTxtHeight = bounds1.height();

        Rect bounds2 = new Rect();
        preferenceTxt.getPaint().getTextBounds(preferenceTxt.getText().toString(), 0, preferenceTxt.getText().toString().length(), bounds2);
        preferenceTxtWidth = bounds2.width();
        preferenceTxtHeight = bounds2.height();

        Rect bounds3 = new Rect();
        // Titles of four or more characters are measured over only their first three, so a
        // six-character title measures 3; shorter titles are measured in full.
        priceTitleTxt.getPaint().getTextBounds(priceTitleTxt.getText().toString(), 0, priceTitleTxt.getText().toString().length() >= 4 ? 3 : priceTitleTxt.getText().toString().length(), bounds3);
        priceTitleWidth = bounds3.width();
        priceTitleHeight = bounds3.height();

        Rect bounds4 = new Rect();
        preferenceTitleTxt.getPaint().getTextBounds(preferenceTitleTxt.getText().toString(), 0, preferenceTitleTxt.getText().toString().length(), bounds4);
        preferenceTitleWidth = bounds4.width();
        preferenceTitleHeight = bounds4.height();

    }

    /**
     * 0 - 1 价格缩小 且向左上移
     * <p>
     * 0 -1 x,y缩小
     */
    private void animationPriceTxt(float percent) {

        // X offset is -(dip2px(14) + width × 0.125) × percent; with dip2px(14) at 42 and a
        // 200-pixel text, a full collapse moves the text 67 pixels left.
        priceTxt.setTranslationX(-(LFUiOps.dip2px(14) + priceTxtWidth * 0.25f / 2) * percent);
        // Moves up by dip2px(7) less an eighth of the text height; a text taller than eight times
        // dip2px(7) would move down instead.
        priceTxt.setTranslationY(-(LFUiOps.dip2px(7) - priceTxtHeight * 0.25f / 2) * percent);

        // Scale falls linearly from 1 at percent 0 to 0.75 at percent 1 and is not clamped, so
        // percent 2 would give 0.5.
        priceTxt.setScaleX(1.0f - percent * 0.25f);
        priceTxt.setScaleY(1.0f - percent * 0.25f);

    }


    /**
     * 0 -1  标题移到价格右侧同一行
     */
    private void animationPriceTitle(float percent) {

        int title1Width = LFUiOps.dip2px(14);
        int priceTxtTranslateX = priceTxt.getLeft() - title1Width + (int) (priceTxtWidth * 0.65)+LFUiOps.dip2px(10);//通过0.65 算出左边边界 周边房源均价, 周边 的出现要注意 百分比
        if (percent > 0) {

            priceTitleTxt.setTranslationX((priceTxtTranslateX-priceTxt.getLeft())*percent);
            priceTitleTxt.setTranslationY((LFUiOps.dip2px(19))*percent);

            // Scale shrinks linearly toward 0.7857 and holds there from percent 0.8, for example
            // 0.893 at 0.5.
            priceTitleTxt.setScaleX(1.0f - (percent >= 0.8 ? 1 : percent) * 0.2143f);
            priceTitleTxt.setScaleY(1.0f - (percent >= 0.8 ? 1 : percent) * 0.2143f);

            // Three phases: up to 0.3 the long title fades as (1-p)^8 (0.058 at 0.3); between 0.3
            // and 0.8 the title is hidden while its text becomes the short one; from 0.8 it
            // reappears with alpha p^8 (0.168 at 0.8, 1 at 1).
            if (percent >= 0.8) {
                priceTitleTxt.setAlpha((float) Math.pow(percent, 8));
            }

            if (percent <= 0.3) {
                priceTitleTxt.setText("周边房源均价");
                priceTitleTxt.setAlpha((float) Math.pow((1 - percent), 8));
            } else {
                priceTitleTxt.setText("周边");
            }

            priceTitleTxt.setVisibility((percent > 0.3 && percent < 0.8) ? View.GONE : View.VISIBLE);

        } else {
            // Any percent of 0 or below, negatives included, restores the expanded state and the
            // long title text.
            priceTitleTxt.setAlpha(1);
            priceTitleTxt.setVisibility(View.VISIBLE);
            priceTitleTxt.setText("周边房源均价");
            priceTitleTxt.setTranslationX(0);
            priceTitleTxt.setTranslationY(0);
            priceTitleTxt.setScaleX(1);
            priceTitleTxt.setScaleY(1);
        }
    }


    /**
     * 0 -1 涨幅缩小 且向左上移
     */
    private void animationPreferenceTxt(float percent) {

        preferenceTxt.setTranslationX(-(LFUiOps.dip2px(14) + preferenceTxtWidth * 0.25f / 2) * percent);
        preferenceTxt.setTranslationY(-(LFUiOps.dip2px(7) - preferenceTxtHeight * 0.25f / 2) * percent);

        preferenceTxt.setScaleX(1.0f - percent * 0.25f);
        preferenceTxt.setScaleY(1.0f - percent * 0.25f);
    }


    /**
     * 0 -1  涨幅标题移到涨幅右侧同一行
     */
    private void animationPreferenceTitle(float percent) {

        int title1Width = LFUiOps.dip2px(14);
        // Same layout rule as the price title, but this title's text is never swapped; only its
        // position, scale, alpha and visibility change.
        int preferenceTxtTranslateX = preferenceTxt.getLeft() - title1Width + (int) (preferenceTxtWidth * 0.65f)+LFUiOps.dip2px(10);//通过0.65f 算出左边边界
        if (percent > 0) {

            preferenceTitleTxt.setTranslationX((preferenceTxtTranslateX-preferenceTxt.getLeft())*percent);
            preferenceTitleTxt.setTranslationY((LFUiOps.dip2px(19))*percent);

            preferenceTitleTxt.setScaleX(1.0f - (percent >= 0.8 ? 1 : percent) * 0.2143f);
            preferenceTitleTxt.setScaleY(1.0f - (percent >= 0.8 ? 1 : percent) * 0.2143f);

            if (percent >= 0.8) {
                preferenceTitleTxt.setAlpha((float) Math.pow(percent, 8));
            }

            if (percent <= 0.3) {
                preferenceTitleTxt.setAlpha((float) Math.pow((1 - percent), 8));
            }

            preferenceTitleTxt.setVisibility((percent > 0.3 && percent < 0.8) ? View.GONE : View.VISIBLE);

        } else {
            preferenceTitleTxt.setAlpha(1);
            preferenceTitleTxt.setVisibility(View.VISIBLE);
            preferenceTitleTxt.setTranslationX(0);
            preferenceTitleTxt.setTranslationY(0);
            preferenceTitleTxt.setScaleX(1);
            preferenceTitleTxt.setScaleY(1);
        }

    }

    /**
     * The name fades as (1-p)^8 below 0.3 and is hidden above it; at exactly 0.3 it stays visible
     * with the alpha left by the previous call.
     */
    public void animationStoreName(float percent) {

        if (percent < 0.3) {
            storeNameTxt.setAlpha((float) Math.pow(1 - percent, 8));
        }

        storeNameTxt.setVisibility(percent > 0.3 ? View.GONE : View.VISIBLE);
    }


    /**
     * The one entry point for the collapse; the same percent goes to each part, so they all stay
     * in step.
     */
    public void setRate(float percent) {
        animationStoreName(percent);
        animationPriceTxt(percent);
        animationPriceTitle(percent);
        animationPreferenceTxt(percent);
        animationPreferenceTitle(percent);
    }
}
