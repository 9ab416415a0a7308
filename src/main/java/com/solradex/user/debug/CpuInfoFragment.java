/*
 * Builds a debug screen that dumps device, network, memory, processor and kernel details into one
 * text view. The view is looked up when the layout is inflated. The text is filled only once the
 * host activity exists, because the device and network helpers take that activity as an argument.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.SystemInfoUtil;
import com.solradex.user.R;

public class CpuInfoFragment extends LFBaseFragment {

    TextView cpu_info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cpu_info, null);
        cpu_info = (TextView) rootView.findViewById(R.id.txt_cpu_info);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sections are appended in a fixed order, each after its own banner line. Append adds to
        // the text already in the view, so the order of these calls is the order on screen.
        cpu_info.append("===========设备信息===========\n");
        cpu_info.append(SystemInfoUtil.getDeviceInfo(getActivity()));

        cpu_info.append("\n\n===========网络信息===========\n");
        cpu_info.append(SystemInfoUtil.getNetInfo(getActivity()));

        cpu_info.append("\n\n===========内存信息===========\n");
        cpu_info.append(SystemInfoUtil.getMemoryInfo());

        cpu_info.append("\n\n===========处理器信息===========\n");
        cpu_info.append(SystemInfoUtil.getCpuInfo());

        cpu_info.append("\n\n===========内核信息===========\n");
        cpu_info.append(SystemInfoUtil.getVersionInfo());
    }
}
