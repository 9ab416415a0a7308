/*
 * A map status line whose text comes from the notify model's state and a caller-given type number:
 * 0 and 4 share one wording and 1 has another, while other numbers leave the text unchanged for
 * the suggestion, no-suggestion and result states. Only a result fades out, by animating alpha on
 * the view or on its CardView parent; every other state cancels any running fade and restores full
 * alpha. A suggestion also attaches a click handler that moves the map to the suggested point. Any
 * later text change makes the view unclickable again through the setText override.
 */
package com.solradex.map.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.map.model.MapNotifyModel;

import java.text.DecimalFormat;

public class NotifyTextView extends AppCompatTextView {

    private ObjectAnimator mToastAnimation;

    public NotifyTextView(Context context) {
        super(context);
    }

    public NotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateNotify(int type, MapNotifyModel notifyModel) {
        // The switch uses the model's own state, while the type argument only picks the wording; a
        // null model throws NullPointerException here.
        switch (notifyModel.getType()) {
            case START:
                setText("加载中");
                // false cancels any pending fade and makes the status fully visible again.
                setToastIsShow(false);
                break;
            case SERVICE_ERROR:
                setText("加载失败，请重试");
                setToastIsShow(false);
                break;
            case SUGGESTION:
                // Sets the text and click handler first, then makes sure the status is not fading.
                handSuggestDataShow(type, notifyModel.getSuggestion());
                setToastIsShow(false);
                break;
            case NO_SUGGESTION:
                if (type == 0) {
                    setText("房源躲哪了，移动或放大地图试试");
                } else if (type == 1) {
                    setText("楼盘躲哪了，移动或放大地图试试");
                } else if (type == 4) {
                    setText("房源躲哪了，移动或放大地图试试");
                }
                setToastIsShow(false);
                break;
            case RESULT:
                handleResult(type, notifyModel.getResult());
                setToastIsShow(true);
                break;
        }
    }

    private void handleResult(int type, MapNotifyModel.Result data) {
        if (data == null) {
            return;
        }
        // For example, type 1 with a count of 12 shows "可视范围 12个楼盘".
        if (type == 0) {
            setText("可视范围 " + data.getCount() + "套房源");
        } else if (type == 1) {
            setText("可视范围 " + data.getCount() + "个楼盘");
        } else if (type == 4) {
            setText("可视范围 " + data.getCount() + "套房源");
        }
    }

    private void handSuggestDataShow(int type, MapNotifyModel.Suggestion data) {
        if (data == null) {
            return;
        }
        if (type == 0) {
            setText(Html.fromHtml("<u>最近的房源距离此处" + getDistance(data.getDistance()) + ",点击即可去看看</u>"));
        } else if (type == 1) {
            setText(Html.fromHtml("<u>最近的楼盘距离此处" + getDistance(data.getDistance()) + ",点击即可去看看</u>"));
        } else if (type == 4) {
            setText(Html.fromHtml("<u>最近的房源距离此处" + getDistance(data.getDistance()) + ",点击即可去看看</u>"));
        }
        MapNotifyModel.Suggestion.SuggestInterface mInterface = data.getInterface();
        // This must come after setText. The setText override clears clickability, and
        // View.setOnClickListener makes the view clickable again; in the reverse order the
        // suggestion could not be tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterface != null) {
                    // Further taps are ignored after the first one, until new text is set and a
                    // new suggestion attaches a handler.
                    setClickable(false);
                    mInterface.onMoveSuggest(data.getLatLng().latitude, data.getLatLng().longitude, -1f);
                }
            }
        });
    }

    /**
     * Distances under 1000 are truncated to whole metres, so 850.7 gives "850米". Larger ones are
     * shown in kilometres with one decimal, so 1530 gives "1.5公里".
     */
    private String getDistance(float distance) {
        if (distance < 1000) {
            return (int) distance + "米";
        } else {
            return new DecimalFormat(".0").format(distance / 1000f) + "公里";
        }
    }

    /**
     * Returns 0 for the first 80% of the animation and then rises linearly to 1. With the 3000 ms
     * duration, the status stays fully visible for 2400 ms and then fades over 600 ms.
     */
    public class ToastTimeInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.8) {
                return 0;
            } else {
                return (input - 0.8f) / 0.2f;
            }
        }
    }

    private void setToastIsShow(boolean show) {
        // A running fade is cancelled so it cannot keep changing alpha after the new state is
        // shown.
        if (mToastAnimation != null && mToastAnimation.isRunning()) {
            mToastAnimation.cancel();
            mToastAnimation = null;
        }

        View parent;
        // When the text sits inside a CardView, the card itself fades so the background disappears
        // along with the text.
        if (getParent() instanceof CardView) {
            parent = (View) getParent();
        } else {
            parent = this;
        }
        if (show) {
            mToastAnimation = ObjectAnimator.ofFloat(parent, "alpha", 1f, 0f);
            mToastAnimation.setDuration(3000);
            mToastAnimation.setInterpolator(new ToastTimeInterpolator());
            mToastAnimation.start();
        } else {
            // Needed because a finished fade leaves alpha at 0.
            parent.setAlpha(1f);
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every text change, including those from updateNotify, makes the view unclickable, so an
        // old suggestion handler stops reacting once the text changes.
        super.setText(text, type);
        this.setClickable(false);
    }

}
