/*
 * Shows the status line for a map search as text chosen by the notify type and by businessId,
 * where 0 picks the wording for listings and any other value the wording for developments. It also
 * shows or hides the given map view, showing it for results and hiding it for errors and empty
 * searches. For a suggestion it shows the distance to the nearest match as underlined text and
 * makes the view clickable so a tap asks the suggestion's callback to move there.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.component.map.MapNotifyModel;

import java.text.DecimalFormat;

public class NotifyTextView extends TextView {
    public NotifyTextView(Context context) {
        super(context);
    }

    public NotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateNotify(int businessId, MapNotifyModel data, final View map) {
        // Clicks are turned off first for every type; only the suggestion branch turns them back
        // on, because setOnClickListener makes the view clickable again.
        setClickable(false);
        switch (data.getType()) {
            // START changes only the text and leaves the map's visibility as it was.
            case START:
                setText("正在搜索，请稍后");
                break;
            case SERVICE_ERROR:
                setText("搜索失败，请重试");
                map.setVisibility(GONE);
                break;
            case SUGGESTION:
                handSuggestDataShow(businessId, data.getSuggestion());
                map.setVisibility(GONE);
                break;
            case NO_SUGGESTION:
                if (businessId == 0) {
                    setText("房源躲哪了，移动或放大地图试试");
                } else {
                    setText("楼盘躲哪了，移动或放大地图试试");
                }
                map.setVisibility(GONE);
                break;
            case RESULT:
                handleResult(businessId, data.getResult());
                // The map is shown only when there is a result; the error and empty cases hide it.
                map.setVisibility(VISIBLE);
                break;
        }
    }

    private void handleResult(int businessId, MapNotifyModel.Result data) {
        // A null result leaves the previous text in place.
        if (data != null) {
            if (businessId == 0) {
                setText("可视范围 " + data.getCount() + "套房源");
            } else {
                setText("可视范围 " + data.getCount() + "个楼盘");
            }
        }
    }

    private void handSuggestDataShow(int businessId, final MapNotifyModel.Suggestion data) {
        if (data != null) {
            // The message is wrapped in <u> so Html.fromHtml renders it underlined, marking it as
            // tappable.
            if (businessId == 0) {
                setText(Html.fromHtml("<u>最近的房源距离此处"
                        + getDistance(data.getDistance())
                        + ",点击即可去看看</u>"));
            } else {
                setText(Html.fromHtml("<u>最近的楼盘距离此处"
                        + getDistance(data.getDistance())
                        + ",点击即可去看看</u>"));
            }
            // Captured once, so the click reuses this suggestion's callback and coordinates.
            final MapNotifyModel.Suggestion.SuggestInterface mInterface = data.getInterface();
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mInterface != null) {
                        // Turns clicks off before moving, so one tap triggers a single move until
                        // updateNotify sets a new suggestion.
                        setClickable(false);
                        mInterface.onMoveSuggest(data.getLatLng().latitude, data.getLatLng().longitude, -1);
                    }
                }
            });
        }
    }

    /**
     * Formats meters for display: below 1000 it truncates to whole meters, so 850.7 gives 850米,
     * and from 1000 up it shows kilometers.
     */
    public String getDistance(float distance) {
        String str;
        if (distance < 1000) {
            str = ((int) distance) + "米";
        } else {
            // One decimal with DecimalFormat's default half-even rounding, so 1234 gives 1.2公里 and
            // 1000 gives 1.0公里.
            DecimalFormat decimalFormat = new DecimalFormat(".0"); //保留一位小数
            str = decimalFormat.format(distance / 1000) + "公里";
        }
        return str;
    }
}
