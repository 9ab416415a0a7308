/*
 * Collects per-index download results for the bottom bar images and notifies observers once eight
 * indexes have reported success. Results arrive through update. When all are true, a message is
 * posted to a Handler whose callback marks the observable changed and sends LoadBottomBar to
 * observers on that handler's thread.
 */
package com.solradex.user.business.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.zenrefen.library.component.logger.Logger;

import java.util.Observable;

/**
 * desc:当所有的底部Bar的资源下载完成以后再去加载
 */
public class BottomBarObserver extends Observable {
    public static BottomBarObserver observer;
    private SparseBooleanArray allBarStatus = new SparseBooleanArray();

    private BottomBarObserver() {
    }

    public static BottomBarObserver getInstance() {
        if (observer == null) {
            synchronized (BottomBarObserver.class) {
                if (observer == null) {
                    // The Handler field is created during construction and binds to the calling
                    // thread's looper, so a looper is prepared first on a thread that lacks one.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    observer = new BottomBarObserver();
                }
            }
        }
        return observer;
    }

    public void update(int index, boolean isLoadSucess) {
        allBarStatus.put(index, isLoadSucess);
        checkAllValue();
    }

    private void checkAllValue() {
        Logger.i("checkAllValue:::---------------" + allBarStatus.size());
        // A repeated index overwrites its earlier result, so this counts distinct indexes. The
        // loop reads the first eight by sorted key, and any false keeps the notice from firing
        // until that index reports true.
        if (allBarStatus.size() < 8) {
            return;
        }
        boolean result = true;
        for (int index = 0; index < 8; index++) {
            boolean valueAt = allBarStatus.valueAt(index);
            if (!valueAt) {
                result = false;
            }
        }
        if (result) {
            mHandler.sendEmptyMessage(0);
        }
        Logger.i("result:::---------------" + result);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setChanged();//更新状态
            notifyObservers("LoadBottomBar");
            return false;
        }
    });
}
