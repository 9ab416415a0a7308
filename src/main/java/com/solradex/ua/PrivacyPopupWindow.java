/*
 * Builds a popup that shows the privacy policy layout at 90% of the screen width, with a height
 * that LFUiOps.dip2px computes from 440. A tap on content_tv2 opens PrivacyAgreementActivity from
 * the given context. butongyi_btn and tongyi_btn both report to the caller's listener, which must
 * tell them apart by view id. The popup is focusable and closes itself when a touch is lifted
 * outside its content.
 */
package com.solradex.ua;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.solradex.ops.LFUiOps;
import com.solradex.user.business.mine.login.PrivacyAgreementActivity;

import java.math.BigDecimal;

public class PrivacyPopupWindow extends PopupWindow {

    public PrivacyPopupWindow(final Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_policy_layout_dialog, null);
        this.setContentView(view);
        // BigDecimal.intValue drops the fraction: a 1080 px screen gives 972, and a 1081 px screen
        // gives 972.9, which is cut to 972.
        this.setWidth(BigDecimal.valueOf(LFUiOps.getScreenWidth() * 0.9).intValue());
        this.setHeight(LFUiOps.dip2px(440));
        view.findViewById(R.id.content_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PrivacyAgreementActivity.class);
                context.startActivity(intent);
            }
        });
        // Nothing here dismisses the popup on these two taps; that is left to the listener.
        view.findViewById(R.id.butongyi_btn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tongyi_btn).setOnClickListener(itemsOnClick);
        // Sets a window background of black at alpha 0x10, which is almost see-through.
        this.setBackgroundDrawable(new ColorDrawable(0x10000000));
        this.setFocusable(true);
        // Every touch on the content view is consumed, and lifting the finger outside its bounds
        // dismisses the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                // Event coordinates are relative to the content view, so on a 972 px wide view a
                // lift at x = 1000, or at any negative x or y, counts as outside.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight())){
                    dismiss();
                }
                return true;
            }
        });
    }

}
