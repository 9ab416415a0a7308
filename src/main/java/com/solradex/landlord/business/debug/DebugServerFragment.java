/*
 * Debug screen that chooses the server host and port used by LdServiceConfig. Four radio buttons
 * apply fixed presets; a fifth, the custom option, loads host and port from the "debugMode" shared
 * preferences, lets them be edited and saves them through the title bar's right button. A switch
 * enables or disables the option views, and its state is saved in the same preferences. Each
 * selection and each save goes through setHostPort, which writes the static config fields and
 * reinitializes LdServiceConfig at once. Views are injected by Android Annotations, so init runs
 * only after they are bound.
 */
package com.solradex.landlord.business.debug;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.solradex.base.config.LdServiceConfig;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.widget.LdTitleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "fragment_debug_server")
public class DebugServerFragment extends LdBaseFragment implements CompoundButton.OnCheckedChangeListener{
    private final static String TAG = DebugServerFragment.class.getSimpleName();
    
    @ViewById
    LdTitleView topview;
    @ViewById
    EditText etHost;
    @ViewById
    EditText etPort;
    
    @ViewById
    RadioButton rbDev;
    @ViewById
    RadioButton rbTest;
    @ViewById
    RadioButton rbBeta;
    @ViewById
    RadioButton rbProduct;
    @ViewById
    RadioButton rbCustom;
    
    @ViewById
    Switch switchDebug;
    @ViewById
    TextView tvConfig;

    // 初始化控件
    @AfterViews
    void init() {
        // String concatenation turns the values into text; passing a number straight to setText
        // would pick the resource-id overload.
        etHost.setText(LdServiceConfig.mHost + "");
        etPort.setText(LdServiceConfig.mPort + "");
        
        // 用于点击switch是否可用 
        final List<View> allViewlist = new ArrayList<View>();
        // The switch enables or disables these views together; the host and port fields are left
        // to setTopRightButtonEnable.
        allViewlist.add(tvConfig);
        allViewlist.add(rbDev);
        allViewlist.add(rbTest);
        allViewlist.add(rbBeta);
        allViewlist.add(rbProduct);
        allViewlist.add(rbCustom);
        
        // 设置host port是否可用. 仅在自定义选项下可用.
        switchDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int size = allViewlist.size();
                for (int i = 0; i < size; i++) {
                    View view = allViewlist.get(i);
                    view.setEnabled(isChecked);
                }
                
                // Save and the edit fields are available only when custom is both selected and
                // enabled, so turning the switch off hides Save even while custom stays checked.
                setTopRightButtonEnable(rbCustom.isChecked() && rbCustom.isEnabled());
                
                // The switch state is saved so init can restore it next time.
                SharedPreferences shellPreferences = getActivity().getSharedPreferences("debugMode", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = shellPreferences.edit();
                edit.putBoolean("customIsEnable", isChecked);
                edit.apply();
            }
        });
        
        // 监听自定义,头部点击
        topview.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
            @Override
            public void onSubmitClick() {// 保存.设置成功.
                SharedPreferences shellPreferences = getActivity().getSharedPreferences("debugMode", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = shellPreferences.edit();
                String host = etHost.getText().toString();
                edit.putString("customHost", host);
                // An empty or non-numeric port applies nothing: the edits are not saved.
                int port;
                try {
                    port = Integer.parseInt(etPort.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Saving the parsed value normalizes the text, for example "08080" is stored as
                // "8080".
                edit.putString("customPort", String.valueOf(port));
                edit.apply();
                
                // The new server applies at once, before the fragment closes.
                setHostPort(host, port);
                showToast("设置成功!" + "host:" + host + " prot:" + port);
                remove();
            }

            @Override
            public void onBackClick() {
                // Leaving by back applies nothing beyond what a radio selection has already set.
                DebugServerFragment.this.remove();
            }
        });
        
        
        // 单选按钮选择监听器。
        rbDev.setOnCheckedChangeListener(this);
        rbTest.setOnCheckedChangeListener(this);
        rbBeta.setOnCheckedChangeListener(this);
        rbProduct.setOnCheckedChangeListener(this);
        rbCustom.setOnCheckedChangeListener(this);

        // 按当前配置设置选中状态
        rbDev.setChecked(LdServiceConfig.mHost.equalsIgnoreCase("10.0.18.192") && LdServiceConfig.mPort == 8018);
        // As with the line above, a preset is checked only when both host, ignoring case, and port
        // match; if none match, no button is selected here.
        rbTest.setChecked(LdServiceConfig.mHost.equalsIgnoreCase("10.0.18.79") && LdServiceConfig.mPort == 8127);
        rbBeta.setChecked(LdServiceConfig.mHost.equalsIgnoreCase("203.0.113.10") && LdServiceConfig.mPort == 8127);
        rbProduct.setChecked(LdServiceConfig.mHost.equalsIgnoreCase("householder.example") && LdServiceConfig.mPort == 80);
        
        // 恢复开关状态, 两次toggle以触发开关监听器
        SharedPreferences shellPreferences = getActivity().getSharedPreferences("debugMode", Activity.MODE_PRIVATE);
        // Defaults to false when nothing has been saved yet.
        boolean customIsEnable = shellPreferences.getBoolean("customIsEnable", false);
        switchDebug.setChecked(customIsEnable);
        // setChecked to an unchanged value fires no callback, so two toggles force it while ending
        // on the saved value, for example true gives true, false, true.
        switchDebug.toggle();
        switchDebug.toggle();
    }
    
 // 设置host和port并重新初始化服务配置.
    private void setHostPort(String host, int port) {
        // The fields are rewritten so the screen shows what the config now holds.
        etHost.setText(host);
        etPort.setText(String.valueOf(port));

        LdServiceConfig.mHost = host;
        LdServiceConfig.mPort = port;
        // The protocol is passed on unchanged; only host and port change.
        LdServiceConfig.init(LdServiceConfig.mProtocal, LdServiceConfig.mHost, LdServiceConfig.mPort);
    }
    
    private void setTopRightButtonEnable(boolean enable) {
        // GONE hides the button and removes its space, and the click flag is cleared as well.
        topview.getRightButton().setVisibility(enable ? View.VISIBLE : View.GONE);
        topview.setRightBtnClickable(enable);
        
        etHost.setEnabled(enable);
        etPort.setEnabled(enable);
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked button applies its server.
        if (isChecked) {
            if(buttonView == rbDev) {
                setTopRightButtonEnable(false);
                setHostPort("10.0.18.192", 8018);
            }else if(buttonView == rbTest) {
                setTopRightButtonEnable(false);
                setHostPort("10.0.18.79", 8127);
            }else if(buttonView == rbBeta) {
                setTopRightButtonEnable(false);
                setHostPort("203.0.113.10", 8127);
            }else if(buttonView == rbProduct) {
                setTopRightButtonEnable(false);
                setHostPort("householder.example", 80);
            }else if(buttonView == rbCustom) {
                setTopRightButtonEnable(true);
                SharedPreferences shellPreferences = getActivity().getSharedPreferences("debugMode", Activity.MODE_PRIVATE);
                etHost.setText(shellPreferences.getString("customHost", ""));
                etPort.setText(shellPreferences.getString("customPort", ""));
                
                String host = etHost.getText().toString();
                String prot = etPort.getText().toString();
                // An empty saved port becomes 0, so with nothing saved custom applies host "" and
                // port 0; a saved port was always written from an int by the save handler.
                int port = Integer.parseInt(prot.equals("") ? "0" : prot);
                setHostPort(host, port);
            }
        }
    }
}
