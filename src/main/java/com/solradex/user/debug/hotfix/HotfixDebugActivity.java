/*
 * Builds a screen in code that shows the local patch file path, with a button that asks
 * LFHotfixDoer to install the patch from that path.
 */
package com.solradex.user.debug.hotfix;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.business.components.upgrade.hotfix.LFHotfixDoer;

/**
 * Debug page: shows where a local hot-fix patch is looked for and installs it from there.
 */
public class HotfixDebugActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Read once here and captured by the click handler, so every tap uses the path shown, as
        // it was when the screen was created.
        final String patchFile = DownloaderHelper.getLocalPatchFilePath(this);
        TextView pathView = new TextView(this);
        pathView.setText("本地补丁：" + patchFile);
        Button installBtn = new Button(this);
        installBtn.setText("安装本地补丁");
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the main thread inside the click, and nothing here reports success or
                // failure back to the screen.
                LFHotfixDoer.getInstance().installPatch(HotfixDebugActivity.this, patchFile);
            }
        });
        root.addView(pathView);
        root.addView(installBtn);
        setContentView(root);
    }
}
