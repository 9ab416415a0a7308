/*
 * Draws one filter tab title with an arrow icon and tracks three display states. setStatus plays a
 * rotate animation when the tab enters or leaves SELECTING. It also remembers the last state other
 * than SELECTING, then redraws through update. resetLastStatus returns the tab to that remembered
 * state. In SELECTED, the title shows the TabInfo's select text or else the fragment's selected
 * title, and a disabled tab is drawn as NORMAL.
 */
package com.solradex.business.filter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.business.R;
import com.solradex.business.filter.model.TabInfo;

public class FilterTabView extends LinearLayout {

    private TextView mTitle;
    private ImageView mImage;
    /**
     * The current state. lastStatus keeps the most recent state set other than SELECTING, for
     * resetLastStatus.
     */
    private State status = State.NORMAL;
    private State lastStatus = State.NORMAL;
    private TabInfo mTabInfo;

    public enum State {
        NORMAL,
        SELECTING,
        SELECTED;
    }

    public FilterTabView(Context context, TabInfo tabInfo) {
        super(context);
        View.inflate(context, R.layout.business_filter_tab_view, this);
        mTitle = (TextView) this.findViewById(R.id.title);
        mImage = (ImageView) this.findViewById(R.id.image);
        mTabInfo = tabInfo;
        update();
    }

    public void update() {
        if (status == null) return;
        State targetStatus = status;
        // A disabled tab never looks selected, even though status still holds SELECTED.
        if (targetStatus == State.SELECTED) {
            if (!mTabInfo.isEnable()) {
                targetStatus = State.NORMAL;
            }
        }
        switch (targetStatus) {
            case SELECTING: {
                mImage.setImageResource(R.drawable.filter_selecting);
                mTitle.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_4081d6));
                break;
            }
            case SELECTED: {
                mImage.setImageResource(R.drawable.filter_selected);
                mTitle.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_4081d6));
                // When neither text is present, the title keeps whatever it showed last.
                if (!TextUtils.isEmpty(mTabInfo.getSelect())) {
                    mTitle.setText(mTabInfo.getSelect());
                } else if (!TextUtils.isEmpty(mTabInfo.getFragment().getSelectedTitle())) {
                    mTitle.setText(mTabInfo.getFragment().getSelectedTitle());
                }
                break;
            }
            case NORMAL:
            // NORMAL restores the tab's own title. An empty title leaves the current text in
            // place.
            default: {
                mImage.setImageResource(R.drawable.filter_reset);
                mTitle.setTextColor(ResourceUtil.getColor(getContext(), R.color.black));
                if (!TextUtils.isEmpty(mTabInfo.getTitle())) {
                    mTitle.setText(mTabInfo.getTitle());
                }
            }
        }
    }

    private void playAnimation(State newStatus) {
        if (newStatus == null || status == null) return;
        // Compares the old status with the new one before status is overwritten, so this must run
        // first in setStatus. Leaving SELECTING spins the icon from -180 to 0 degrees, and
        // entering it spins from 180 to 0. Both spins take 200 ms and turn about the icon's
        // center. Moves between NORMAL and SELECTED do not animate.
        switch (status) {
            case SELECTING: {
                if (newStatus != State.SELECTING) {
                    RotateAnimation rotateAnim = new RotateAnimation(-180f, 0f
                            , RotateAnimation.RELATIVE_TO_SELF, 0.5f
                            , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(200);
                    mImage.startAnimation(rotateAnim);
                }
                break;
            }
            default: {
                if (newStatus == State.SELECTING) {
                    RotateAnimation rotateAnim = new RotateAnimation(180f, 0f
                            , RotateAnimation.RELATIVE_TO_SELF, 0.5f
                            , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(200);
                    mImage.startAnimation(rotateAnim);
                }
                break;
            }
        }
    }

    public TabInfo getTabInfo() {
        return mTabInfo;
    }

    public State getStatus() {
        return status;
    }

    public void setStatus(State state) {
        playAnimation(state);
        // SELECTING is never recorded, so after NORMAL and then SELECTING, resetLastStatus returns
        // the tab to NORMAL.
        if (state != State.SELECTING) {
            lastStatus = state;
        }
        status = state;
        update();
    }

    public void resetLastStatus() {
        setStatus(lastStatus);
    }
}
