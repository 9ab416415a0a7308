/*
 * Shows the privacy agreement text in the privacy layout's TextView, read from the asset
 * privacy_agreement.txt. readAssetsTxt loads a whole asset as UTF-8 text and returns an error
 * message instead of throwing. getInts builds a PrivacyAgreementFragment and attaches any given
 * arguments.
 */
package com.solradex.user.business.mine.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 免责申明和隐私规则
 */
public class PrivacyAgreementActivity extends Activity {
    /**
     * 页面头部
     */
    private LFTitleBarView mTitleBar;
    /**隐私协议**/
    private TextView mPrivacyAgreementTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login_privacy_agreement);
        mTitleBar = (LFTitleBarView) findViewById(R.id.ld_title_bar);
        mPrivacyAgreementTv = (TextView)findViewById(R.id.txt_privacy_agreement);
        // The asset name is passed without its extension because readAssetsTxt appends .txt, so
        // "privacy_agreement" opens privacy_agreement.txt.
        mPrivacyAgreementTv.setText(readAssetsTxt(PrivacyAgreementActivity.this,"privacy_agreement"));
    }
    public static String readAssetsTxt(Context context, String fileName){
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            // The buffer is sized from the byte count that available() reports for the opened
            // asset, and one read() call then fills it.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            // On any IOException, such as a missing asset, this message is returned and shown in
            // place of the agreement.
            return "读取错误，请检查文件名";
        }
    }
    public static PrivacyAgreementFragment getInts(Bundle args) {
        PrivacyAgreementFragment privacyAgreementFragment = new PrivacyAgreementFragment();
        // With null args the fragment is returned without arguments.
        if (args != null){
            privacyAgreementFragment.setArguments(args);
        }
        return privacyAgreementFragment;
    }

}
