/*
 * Fragment form of the privacy agreement screen: it inflates the same layout as
 * PrivacyAgreementActivity and fills the TextView with privacy_agreement.txt from the assets. Its
 * readAssetsTxt and getInts have the same bodies as the activity's, so a change to one copy is not
 * picked up by the other.
 */
package com.solradex.user.business.mine.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyAgreementFragment extends LFBaseFragment{
    /**
     * 页面头部
     */
    private LFTitleBarView mTitleBar;
    /**隐私协议**/
    private TextView mPrivacyAgreementTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null root, so it is not attached to the container here;
        // the view returned from onCreateView is attached by the fragment framework.
        View view = View.inflate(getActivity(), R.layout.fragment_login_privacy_agreement, null);
        mTitleBar = (LFTitleBarView) view.findViewById(R.id.ld_title_bar);
        mPrivacyAgreementTv = (TextView)view.findViewById(R.id.txt_privacy_agreement);
        // getActivity() supplies the Context for the asset read, so this must run while the
        // fragment is attached.
        mPrivacyAgreementTv.setText(readAssetsTxt(getActivity(), "privacy_agreement"));
        return view;
    }
    /**
     * Reads fileName plus .txt in one buffer sized by available() and decodes it as UTF-8; on
     * IOException it returns the error text instead.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }
    public static PrivacyAgreementFragment getInts(Bundle args) {
        PrivacyAgreementFragment privacyAgreementFragment = new PrivacyAgreementFragment();
        // A null Bundle is skipped, so the fragment keeps no arguments.
        if (args != null){
            privacyAgreementFragment.setArguments(args);
        }
        return privacyAgreementFragment;
    }

}
