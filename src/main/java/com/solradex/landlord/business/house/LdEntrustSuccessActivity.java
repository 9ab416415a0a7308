/*
 * Confirms a submitted entrustment with a title, a message and a done button that closes the page.
 * The message gains a line naming the number the agent will call only when the starter passed a
 * non-empty "TELEPHONE" extra.
 */
package com.solradex.landlord.business.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.landlord.R;
import com.solradex.sdk.widget.LFTitleBarView;

/**
 * 委托成功：shown to a landlord who entrusted a house without logging in; tells the phone number
 * ("TELEPHONE") the agent will call.
 */
public class LdEntrustSuccessActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_entrust_success);
        ((LFTitleBarView) findViewById(R.id.ld_entrust_success_title_bar)).setTitleBarTitle("委托成功");
        String tel = getIntent().getStringExtra("TELEPHONE");
        StringBuilder text = new StringBuilder("委托提交成功！");
        // A missing or empty extra leaves just the success sentence, so the page still works
        // without a number.
        if (!TextUtils.isEmpty(tel)) {
            text.append("\n经纪人将尽快致电 ").append(tel).append(" 与您联系。");
        }
        ((TextView) findViewById(R.id.ld_entrust_success_text)).setText(text);
        TextView done = (TextView) findViewById(R.id.ld_entrust_success_done);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this page and returns to whatever started it.
                finish();
            }
        });
    }
}
