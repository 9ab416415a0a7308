/*
 * Lets a tester pick the server environment the app targets by storing two preferences: a flag for
 * manual selection and the chosen environment's name (TEST, DEV, BETA or PRODUCTION). A switch
 * turns manual selection on or off and enables or disables the four check boxes. Through selectIp
 * those boxes act as a single-choice group. One listener serves all five controls and routes by
 * view id. When the view is built, init restores the switch and the boxes' enabled state from the
 * stored flag.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

/**
 * 模块名称：调试页 设置IP地址Fragment
 */

public class DebugSetIpFragment extends LFBaseFragment implements CompoundButton.OnCheckedChangeListener{


    private SwitchCompat serverIpSwitch;
    private AppCompatCheckBox testIPCheck;
    private AppCompatCheckBox devIPCheck;
    private AppCompatCheckBox betaIPCheck;
    private AppCompatCheckBox releaseIPCheck;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes flagged by the fast-click check are dropped before any id is examined. selectIp
        // and clickSwitch call setChecked, which re-fires this listener when the state changes, so
        // those nested calls also pass through this check.
        if (Avoid2Click.isFastDoubleClick()){
            return;
        }
        int id = buttonView.getId();
        if (id == R.id.ip_switch){
            clickSwitch(isChecked);
        }else if (id == R.id.test_check){
            // Ticking and unticking a box both reach this branch, because isChecked is ignored.
            // The touched box therefore ends up as the only checked one, even when the user tried
            // to clear it.
            selectIp(0);
        }else if (id == R.id.dev_check){
            selectIp(1);
        }else if (id == R.id.beta_check){
            selectIp(2);
        }else if (id == R.id.release_check){
            selectIp(3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_fragment_set_ip_layout,null);
        serverIpSwitch = (SwitchCompat)rootView.findViewById(R.id.ip_switch);
        testIPCheck = (AppCompatCheckBox)rootView.findViewById(R.id.test_check);
        devIPCheck = (AppCompatCheckBox)rootView.findViewById(R.id.dev_check);
        betaIPCheck = (AppCompatCheckBox)rootView.findViewById(R.id.beta_check);
        releaseIPCheck = (AppCompatCheckBox)rootView.findViewById(R.id.release_check);

        serverIpSwitch.setOnCheckedChangeListener(this);
        testIPCheck.setOnCheckedChangeListener(this);
        devIPCheck.setOnCheckedChangeListener(this);
        betaIPCheck.setOnCheckedChangeListener(this);
        releaseIPCheck.setOnCheckedChangeListener(this);

        // init runs after the listeners are attached. If the stored flag is true, setting the
        // switch here also fires the shared listener.
        init();
        return rootView;
    }

    private void init(){
        // The flag defaults to false, so on first launch the switch is off and all four boxes are
        // disabled. The stored environment name is not read here, so whether a box is ticked comes
        // from the layout.
        boolean isManual = getPref().getBoolean(R.string.is_use_manual_ip,false);
        serverIpSwitch.setChecked(isManual);
        testIPCheck.setEnabled(isManual);
        devIPCheck.setEnabled(isManual);
        betaIPCheck.setEnabled(isManual);
        releaseIPCheck.setEnabled(isManual);
    }

    /**
     * Enables the boxes to match the switch. Turning it off clears the manual flag and unticks
     * every box through selectIp(-1). Turning it on writes nothing until a box is chosen.
     */
    private void clickSwitch(boolean isChecked) {
        serverIpSwitch.setChecked(isChecked);
        testIPCheck.setEnabled(isChecked);
        devIPCheck.setEnabled(isChecked);
        betaIPCheck.setEnabled(isChecked);
        releaseIPCheck.setEnabled(isChecked);
        if (!isChecked) {
            ToastUtil.show(getActivity(), "将使用默认IP地址");
            selectIp(-1);
        } else {
            ToastUtil.show(getActivity(), "请勾选或者输入地址");
        }
    }

    /**
     * Any index outside 0 to 3 clears the manual flag and leaves the stored name unchanged. For
     * example, selectIp(2) stores true and BETA, then ticks only the beta box.
     */
    private void selectIp(int index) {
        if (index == 0) {
            getPref().commitBoolean(R.string.is_use_manual_ip, true);
            getPref().commitString(R.string.use_manual_ip_setting, "TEST");
        } else if (index == 1) {
            getPref().commitBoolean(R.string.is_use_manual_ip, true);
            getPref().commitString(R.string.use_manual_ip_setting, "DEV");
        } else if (index == 2) {
            getPref().commitBoolean(R.string.is_use_manual_ip, true);
            getPref().commitString(R.string.use_manual_ip_setting, "BETA");
        } else if (index == 3) {
            getPref().commitBoolean(R.string.is_use_manual_ip, true);
            getPref().commitString(R.string.use_manual_ip_setting, "PRODUCTION");
        } else {
            getPref().commitBoolean(R.string.is_use_manual_ip, false);
        }

        // For index 0 to 3 exactly one box ends up ticked; for any other index none are.
        testIPCheck.setChecked(index == 0);
        devIPCheck.setChecked(index == 1);
        betaIPCheck.setChecked(index == 2);
        releaseIPCheck.setChecked(index == 3);
    }
}
