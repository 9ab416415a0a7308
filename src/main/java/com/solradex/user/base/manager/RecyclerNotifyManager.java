/*
 * Observable that adds each setList call's items to one growing list. It sends observers that
 * whole list when state is 0 and a setList has happened since initLoadService. For example, with
 * state 1, setList([a]) and setList([b]) stay silent, then setState(0) delivers [a, b].
 */
package com.solradex.user.base.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class RecyclerNotifyManager<T> extends Observable {
    private List<T> list;

    private int state = 0;//为0时通知数据变化

    private boolean loadService = false;

    public RecyclerNotifyManager() {
        list = new ArrayList<>();
    }

    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            if (loadService) {
                setChanged();
                notifyObservers(list);
            }
        }
    }
    public void initLoadService(){
        loadService=false;
        if (list!=null){
            list.clear();
        }
    }

    public void setList(List<T> list) {
        loadService = true;
        // A null list adds nothing but still sets the loaded flag and may notify.
        if (list != null) {
            this.list.addAll(list);
        }
        if (state == 0) {
            // setChanged is required, because Observable ignores notifyObservers without it.
            // Observers receive the accumulated list, as with setState(0).
            setChanged();
            notifyObservers(this.list);
        }
    }
}
