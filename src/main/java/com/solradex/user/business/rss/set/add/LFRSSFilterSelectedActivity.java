/*
 * Shows a full-width, bottom-anchored list of options whose content depends on the integer
 * category extra that start puts in the intent. onCreate binds the views, reads the category and
 * builds an ArrayAdapter from getStrings, which also shows or hides the define_price panel.
 * onStart sizes the window and finish replaces the exit transition.
 */
package com.solradex.user.business.rss.set.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

public class LFRSSFilterSelectedActivity extends LFBaseActivity {

    ArrayAdapter adapter;
    ListView mListView;

    LinearLayout mDefinePriceView;
    int category;

    /**
     * The caller gives the request code and category; because the passed activity starts it, the
     * result returns to that activity.
     */
    public static void start(Activity activity, int reqCode, int category) {
        Intent intent = new Intent(activity, LFRSSFilterSelectedActivity.class);
        intent.putExtra("category", category);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_selected_filter);
        mListView = (ListView) findViewById(R.id.list);
        mDefinePriceView = (LinearLayout) findViewById(R.id.define_price);
        // A missing extra defaults to 1.
        category = getIntent().getIntExtra("category", 1);
        // getStrings must run after category and mDefinePriceView are set, since it reads the one
        // and changes the other.
        adapter = new ArrayAdapter(this, R.layout.item_array_rss_filter, R.id.text, getStrings());
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Full-width panel anchored to the bottom of the screen
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Zero clears the window's animation style resource.
        params.windowAnimations = 0;
        getWindow().setAttributes(params);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that it replaces the transition for this close, using the
        // two animation resources.
        overridePendingTransition(R.anim.activity_none, R.anim.anim_exit_from_bottom);
    }

    public String[] getStrings() {
        String[] strings;
        // Category 1 yields six entries with define_price visible; 2 yields eight; any other
        // value, such as 3 or 0, falls to the last list of eight; both of these hide define_price.
        if (category == 1) {
            mDefinePriceView.setVisibility(View.VISIBLE);
            strings = new String[]{"不限", "100万以下", "100-150万", "150-200万", "200-300万", "300-500万"};
        } else if (category == 2) {
            mDefinePriceView.setVisibility(View.GONE);
            strings = new String[]{"不限", "50平米以下", "50-70平米", "70-90平米", "90-100平米", "110-130平米", "130-200平米", "取消"};
        } else {
            mDefinePriceView.setVisibility(View.GONE);
            strings = new String[]{"不限", "一室", "二室", "三室", "四室", "五室", "五室及以上", "取消"};
        }
        return strings;
    }
}
