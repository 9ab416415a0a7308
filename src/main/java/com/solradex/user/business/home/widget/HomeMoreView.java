/*
 * Shows a fixed "more" section whose single button opens the second-hand house list; it holds no
 * data, and update leaves it unchanged.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.user.R;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

public class HomeMoreView extends FrameLayout implements IViewData {

    public HomeMoreView(@NonNull Context context) {
        this(context, null);
    }

    public HomeMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_home_more, this);
        // Replaces any layout params so the section fills the parent's width and wraps its
        // content's height.
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       findViewById(R.id.btn_home_owned_more).setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               // Passes 1 to the same factory that HomeMenuView calls with 0, so the list screen
               // can tell which entry point opened it.
               Intent intent = OwnedHouseListActivity.newEnterFromIntent(getContext(), 1);

               getContext().startActivity(intent);
           }
       });
    }

    @Override
    public void update(Object data) {

    }
}
