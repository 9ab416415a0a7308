/*
 * Builds a white screen in code with a phone field and a button that asks the IM plugin to open a
 * debug chat with that number.
 */
package com.solradex.user.debug.im;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.plug.core.Plugs;

/**
 * Debug page: opens a chat with the phone number typed in, through the IM plugin.
 */
public class DebugImFragment extends LFBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        final EditText phoneEdit = new EditText(getActivity());
        phoneEdit.setHint("对话方手机号");
        // The phone input type brings up the dial pad keyboard, but it does not check the number.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        Button chatBtn = new Button(getActivity());
        chatBtn.setText("去聊天");
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plugin is fetched through Plugs on each tap, and the trimmed text is passed
                // on as is, empty or not.
                Plugs.getInstance().createImPlug().toChatWithAgentForDebug(getActivity(), phoneEdit.getText().toString().trim());
            }
        });
        root.addView(phoneEdit);
        root.addView(chatBtn);
        return root;
    }
}
