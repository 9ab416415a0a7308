/*
 * Shows the wallet's extra choices as a sheet pinned to the bottom of the screen. All three
 * buttons share one click handler, which may open the balance details or the account safety screen
 * and then always closes the sheet.
 */
package com.solradex.user.business.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solradex.base.common.LFBaseActivity;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

/**
 * The wallet's "more" menu, a sheet at the bottom: the balance details, the account safety (pay
 * password) or cancel.
 */
public class WalletSelectMoreActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_select_more);
        findViewById(R.id.tv_wallet_account_detail).setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_wallet_account_safe).setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_wallet_select_cancel).setOnClickListener(mOnClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart so the window is sized each time the sheet comes to the front: full
        // width, only as tall as its content, and docked at the bottom.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(window);
    }

    /**
     * Built when the activity is constructed, before onCreate runs, so it is already set when the
     * buttons are wired there.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that Avoid2Click reports as a fast double click does nothing at all, not even
            // closing the sheet.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.tv_wallet_account_detail) {
                startActivity(new Intent(WalletSelectMoreActivity.this, AccountDetailActivity.class));
            } else if (v.getId() == R.id.tv_wallet_account_safe) {
                startActivity(new Intent(WalletSelectMoreActivity.this, AccountSafeActivity.class));
            }
            // Reached for every button, so cancel only closes the sheet.
            finish();
        }
    };
}
