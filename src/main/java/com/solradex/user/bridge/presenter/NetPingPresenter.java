/*
 * Pings two server addresses in parallel and reports each result to a UI, with a RecyclerView
 * adapter to list them. startPingIp tells the UI each test has started, giving it an index, then
 * runs a PingThread per address. Each thread sends a Message whose what is that index and whose
 * obj is the ping text. The Handler delivers it to handleMessage on the thread that built the
 * presenter, which forwards it to pingTestComplete. The adapter keeps one ItemDate row per
 * address, and its update method finds a row by that same index.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.config.ip.AppIpController;
import com.solradex.base.util.SystemInfoUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INetPingUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：ping 测试
 *
 */
public class NetPingPresenter extends Presenter implements Handler.Callback {

    /**
     * Created in the constructor with no Looper argument, so it binds to the constructing thread's
     * looper and the presenter must be built on a looper thread such as the main one.
     */
    Handler mHandler;


    INetPingUI ui;

    /**
     * Read once when the instance is created. The array order fixes the indices: 0 is the user
     * address and 1 is the new address.
     */
    String [] ips = {AppIpController.getUserIp(), AppIpController.getNewIp()};


    public NetPingPresenter(INetPingUI ui) {
        this.ui = ui;
        mHandler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the handler's thread, so the UI can be touched here. msg.what is the array index
        // and msg.obj the ping text.
        ui.pingTestComplete(msg.what, msg.obj.toString());
        return true;
    }

    /**
     * Carries its address index so results that finish in any order can still be matched to their
     * row.
     */
    private class PingThread extends Thread {
        int id;
        String ip;

        public PingThread(int id, String ip) {
            this.id = id;
            this.ip = ip;
        }

        @Override
        public void run() {
            super.run();
            // Runs off the main thread because the ping blocks until it finishes.
            String str = SystemInfoUtil.getPingInfo(ip);
            Message msg = new Message();
            msg.what = id;
            msg.obj = str;
            mHandler.sendMessage(msg);
        }
    }

    public void startPingIp() {
        // Every thread is started before any result arrives, so completions may come back in any
        // order, for example index 1 before index 0.
        for (int i = 0; i < ips.length; i++) {
            ui.pingTestStart(i,ips[i]);
            PingThread pingThread = new PingThread(i,ips[i]);
            pingThread.start();
        }
    }

    /**
     * A single row in the ping list; info starts as a waiting message until the result replaces
     * it.
     */
    public static class ItemDate {

        public ItemDate(int id, String ip) {
            this.id = id;
            this.ip = ip;
            info = "正在测试，请稍后..........";
        }

        int id;
        String ip;
        String info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    public static class NetTestAdapter extends RecyclerView.Adapter<NetTestAdapter.ViewHolder> {


        Context context;
        List<ItemDate> list;

        public NetTestAdapter(Context context) {
            this.context = context;
        }

        /**
         * Empties the rows without calling notifyDataSetChanged, so the list on screen stays as it
         * was until the next add or update.
         */
        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        public void addItem(ItemDate itemDate) {
            // The list is created on the first add, so clear and update do nothing before that.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(itemDate);
            notifyDataSetChanged();
        }


        /**
         * id is the row's position, so rows must be added in the same order as the address
         * indices. With two rows, update(1, text) changes the second row, while update(2, text) is
         * ignored.
         */
        public void update(int id, String info) {
            if (list != null) {
                if (id < list.size()) {
                    list.get(id).setInfo(info);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public NetTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.net_test_info_item, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(NetTestAdapter.ViewHolder holder, int position) {
            ItemDate itemDate = list.get(position);

            if (itemDate.getIp() != null) {
                holder.mIp.setText(itemDate.getIp());
            }

            if (itemDate.getInfo() != null) {
                holder.mInfo.setText(itemDate.getInfo());
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero before the first addItem creates the list.
            return (list==null) ? 0: list.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mIp;
            public TextView mInfo;
            public ViewHolder(View itemView) {
                super(itemView);
                mIp = (TextView) itemView.findViewById(R.id.net_ip);
                mInfo = (TextView) itemView.findViewById(R.id.net_info);
            }
        }
    }
}
