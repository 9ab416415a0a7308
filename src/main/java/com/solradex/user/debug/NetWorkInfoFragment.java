/*
 * Debug screen that pings a set of addresses through NetPingPresenter and lists each result. The
 * fragment serves as the presenter's UI: pingTestStart adds a row for an address, and
 * pingTestComplete fills in that row's result by position. The presenter and adapter are created
 * once the host activity exists. A first run starts immediately, and the start button runs it
 * again.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INetPingUI;
import com.solradex.user.bridge.presenter.NetPingPresenter;

import java.util.List;

/**
 *
 * 模块名称：网络ping组件测试Fragment
 */

public class NetWorkInfoFragment extends LFBaseFragment implements INetPingUI{

    TextView btnStart;
    RecyclerView recyclerView;
    NetPingPresenter netPingPresenter;
    NetPingPresenter.NetTestAdapter adapter;

    /**
     * @return 该Fragment实现的服务Listener 不需则为null
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    /**
     * 开始ip地址ping
     */
    @Override
    public void pingTestStart(int position, String ip) {
        // Position 0 marks a new run, so the previous run's rows are cleared before the first new
        // row is added.
        if(position ==0){
            adapter.clear();
        }
        adapter.addItem(new NetPingPresenter.ItemDate(position,ip));

    }

    /**
     * ping地址完成
     */
    @Override
    public void pingTestComplete(int position, String info) {
        // Rows are matched by position, so the row for that position must already have been added
        // by pingTestStart.
        adapter.update(position,info);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // netPingPresenter is assigned in onActivityCreated, after this listener is attached
            // in onCreateView.
            netPingPresenter.startPingIp();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_net_info,null);
        btnStart = (TextView)rootView.findViewById(R.id.btn_start);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        btnStart.setOnClickListener(listener);


        //建立布局管理器 并将此管理器加入到recyclerview中
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);



        return  rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        netPingPresenter = new NetPingPresenter(this);
        adapter = new NetPingPresenter.NetTestAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Starts the first run automatically. The adapter is attached just before, so the
        // callbacks have rows to add to and update.
        netPingPresenter.startPingIp();

    }

}
