/*
 * Keeps a process-wide ordered list of LdBaseActivity instances so they can all be finished
 * together. A single instance is created lazily on the first getInstance call. Callers register
 * each activity with addActivity and unregister it with deleteActivity, and exit calls finish on
 * every activity still in the list, in the order they were added.
 */
package com.solradex.landlord.base;

import java.util.LinkedList;
import java.util.List;

/**
 * 对Activity进行管理
 *
 */
public class LdActivityStackManager {

    /**
     * 单例模式
     */
    private static LdActivityStackManager instance = null;

    /**
     * Activity队列
     */
    private List<LdBaseActivity> activityList = null;

    /**
     * A LinkedList keeps insertion order, so exit finishes the activities oldest first.
     */
    private LdActivityStackManager() {
        activityList = new LinkedList<LdBaseActivity>();
    }

    /**
     * 创建单例实例
     */
    public static LdActivityStackManager getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (null == instance) {
            instance = new LdActivityStackManager();
        }
        return instance;
    }

    // 将Activity添加到集合
    public void addActivity(LdBaseActivity activity) {
        activityList.add(activity);
    }

    // 将Activity移除集合
    public void deleteActivity(LdBaseActivity activity) {
        // remove uses equals, so only the first matching entry is dropped if the same activity was
        // added twice.
        activityList.remove(activity);
    }

    // 退出Activity
    public void exit() {
        // exit only calls finish; it does not clear the list itself.
        for (LdBaseActivity activity : activityList) {
            activity.finish();
        }
    }

}
