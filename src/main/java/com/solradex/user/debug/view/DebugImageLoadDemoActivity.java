/*
 * Builds a small test page in code: an address field, a load button and a picture area, stacked
 * vertically. Each tap on the button reads the field again and passes the trimmed text, together
 * with the image view, to LFImageLoaderOps.displayPic. This shows how the app's loader handles
 * whatever address was typed.
 */
package com.solradex.user.debug.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;

/**
 * Debug page: loads the picture at the typed address through the app's image loader.
 */
public class DebugImageLoadDemoActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText urlEdit = new EditText(this);
        urlEdit.setHint("图片地址");
        final ImageView imageView = new ImageView(this);
        Button loadBtn = new Button(this);
        loadBtn.setText("加载");
        loadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so spaces around a pasted address are not sent to the loader; an empty
                // field passes an empty string.
                LFImageLoaderOps.displayPic(urlEdit.getText().toString().trim(), imageView);
            }
        });
        root.addView(urlEdit);
        root.addView(loadBtn);
        // Fixed height of 200 dp, converted to pixels, so the picture area keeps its room even
        // while nothing is loaded.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(200)));
        setContentView(root);
    }
}
