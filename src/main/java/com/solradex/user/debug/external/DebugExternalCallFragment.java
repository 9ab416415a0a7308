/*
 * Builds a white screen in code with a prefilled link field and a button. The button opens
 * whatever link is typed as a view intent limited to this app.
 */
package com.solradex.user.debug.external;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solradex.base.common.LFBaseFragment;

/**
 * Debug page: opens a wkzf:// link as an outside app would, to test the external call entry.
 */
public class DebugExternalCallFragment extends LFBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Opaque white in ARGB.
        root.setBackgroundColor(0xffffffff);
        final EditText linkEdit = new EditText(getActivity());
        linkEdit.setText("wkzf://external_call/parameter?t=100");
        Button openBtn = new Button(getActivity());
        openBtn.setText("打开链接");
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so stray spaces around a pasted link do not reach Uri.parse.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkEdit.getText().toString().trim()));
                // Limits the intent to this app's own activities, so no other app that handles the
                // same scheme can take the link.
                intent.setPackage(getActivity().getPackageName());
                startActivity(intent);
            }
        });
        root.addView(linkEdit);
        root.addView(openBtn);
        return root;
    }
}
