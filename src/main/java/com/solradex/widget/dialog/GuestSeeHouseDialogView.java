/*
 * Builds in code a white, rounded card that looks like a dialog and is laid out in a page. From
 * top to bottom it holds a title, an agent row with portrait, name and company, a message, a
 * divider, and a row of cancel and confirm buttons. setDialogTheme picks which parts show and the
 * data setters fill them. The buttons only forward clicks to the CallBack, leaving it to close or
 * hide the card.
 */
package com.solradex.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.widget.R;

/**
 * Dialog-looking card laid in a page (viewing, reward and agent call notices). Its theme picks
 * what shows: 1 a title and a message, 2 an agent to call, 3 a message, 4 an agent and a message.
 * Themes 1 and 2 have cancel and confirm buttons, 3 and 4 only confirm.
 */
public class GuestSeeHouseDialogView extends LinearLayout {

    /**
     * Set through setCallBack; with none set, button clicks do nothing.
     */
    public interface CallBack {
        void cancel();

        void confirm();
    }

    private final TextView mTitleView;
    private final LinearLayout mPortraitLayout;
    private final FrescoImageView mPortraitView;
    private final TextView mNameView;
    private final TextView mCompanyView;
    private final TextView mContentView;
    private final TextView mCancelButton;
    private final TextView mConfirmButton;
    private CallBack mCallBack;

    public GuestSeeHouseDialogView(Context context) {
        this(context, null);
    }

    public GuestSeeHouseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        setBackgroundDrawable(background);
        int padding = dp(16);

        // Text sizes are in sp. Each text is centred unless changed afterwards, as the name and
        // company are.
        mTitleView = createText(context, 17, 0xFF333333);
        mTitleView.setPadding(padding, padding, padding, 0);
        addView(mTitleView);

        mPortraitLayout = new LinearLayout(context);
        mPortraitLayout.setOrientation(HORIZONTAL);
        mPortraitLayout.setGravity(Gravity.CENTER_VERTICAL);
        mPortraitLayout.setPadding(padding, padding, padding, 0);
        mPortraitView = new FrescoImageView(context);
        mPortraitLayout.addView(mPortraitView, new LayoutParams(dp(48), dp(48)));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        names.setPadding(dp(10), 0, 0, 0);
        mNameView = createText(context, 15, 0xFF333333);
        // Overrides the centring that createText applies, so the name and company line up on the
        // left beside the portrait.
        mNameView.setGravity(Gravity.LEFT);
        mCompanyView = createText(context, 13, 0xFF999999);
        mCompanyView.setGravity(Gravity.LEFT);
        names.addView(mNameView);
        names.addView(mCompanyView);
        mPortraitLayout.addView(names);
        addView(mPortraitLayout);

        mContentView = createText(context, 15, 0xFF666666);
        mContentView.setPadding(padding, padding, padding, padding);
        addView(mContentView);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The divider is 1 pixel high, not 1dp.
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        mCancelButton = createText(context, 16, 0xFF333333);
        mCancelButton.setText(R.string.cancel);
        mConfirmButton = createText(context, 16, 0xFF4081D6);
        mConfirmButton.setText(R.string.ok);
        // Both buttons have weight 1, so with cancel hidden the confirm button takes the whole row
        // width.
        buttons.addView(mCancelButton, new LayoutParams(0, dp(45), 1));
        buttons.addView(mConfirmButton, new LayoutParams(0, dp(45), 1));
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) mCallBack.cancel();
            }
        });
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) mCallBack.confirm();
            }
        });
        // Starts in theme 3, where only the message and the confirm button show.
        setDialogTheme(3);
    }

    private TextView createText(Context context, int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        return text;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Touches only the title, the agent row and the cancel button; the message and the confirm
     * button always show. Any value other than 1 to 4, such as 0, hides all three, just as theme 3
     * does.
     */
    public void setDialogTheme(int theme) {
        mTitleView.setVisibility(theme == 1 ? VISIBLE : GONE);
        mPortraitLayout.setVisibility(theme == 2 || theme == 4 ? VISIBLE : GONE);
        mCancelButton.setVisibility(theme == 1 || theme == 2 ? VISIBLE : GONE);
    }

    /** Title and a message in simple HTML (font colours). */
    public void setHasTitleData(String title, String htmlMessage) {
        mTitleView.setText(title);
        // A null message gives empty text rather than passing null to Html.fromHtml.
        mContentView.setText(htmlMessage == null ? "" : Html.fromHtml(htmlMessage));
    }

    public void setNomalData(String message) {
        mContentView.setText(message);
    }

    /** An agent (shown when hasPortrait) and a message. */
    public void setHasPortraitData(boolean hasPortrait, String name, String company, String portraitUrl, String message) {
        // Sets the agent row's visibility itself, so hasPortrait false hides the row even in theme
        // 2 or 4; a later setDialogTheme call can show it again.
        setPortrait(hasPortrait, name, company, portraitUrl);
        mContentView.setText(message);
    }

    /** An agent (shown when hasPortrait) and the number to call: dial, then the extension digits, or the mobile. */
    public void setHasPortraitData(boolean hasPortrait, String name, String company, String portraitUrl,
                                   String dial, String digits, String mobile) {
        setPortrait(hasPortrait, name, company, portraitUrl);
        String number;
        // Example: dial "100" with digits "20" gives "100 转 20", and dial "100" alone gives "100";
        // an empty or null dial shows the mobile instead.
        if (!TextUtils.isEmpty(dial)) {
            number = TextUtils.isEmpty(digits) ? dial : dial + " 转 " + digits;
        } else {
            number = mobile;
        }
        mContentView.setText(number);
    }

    private void setPortrait(boolean hasPortrait, String name, String company, String portraitUrl) {
        mPortraitLayout.setVisibility(hasPortrait ? VISIBLE : GONE);
        mNameView.setText(name);
        mCompanyView.setText(company);
        // The portrait loads only when shown, so a hidden portrait keeps any picture loaded
        // earlier.
        if (hasPortrait) {
            FrescoHelper.loadCircleHeader(mPortraitView, portraitUrl);
        }
    }

    /**
     * Fractions are cut off; dp(45) at density 2 is 90 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
