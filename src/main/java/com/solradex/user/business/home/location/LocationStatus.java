/*
 * Names the location outcomes as integers and keeps the current one in the local preference store
 * under "location_status". Values 0 to 2 are first-run outcomes, 3 and 4 are later-launch
 * outcomes, and -1 means no outcome yet.
 */
package com.solradex.user.business.home.location;

import com.solradex.base.util.preference.LFSaver;

public class LocationStatus {
    public static final int LOCATION_FIRST_REFUSE = 0;
    public static final int LOCATION_FIRST_FAILED = 1;
    public static final int LOCATION_FIRST_LOCATION_SUCCEED = 2;
    public static final int LOCATION_NORMAL_SUCCEED = 3;
    public static final int LOCATION_NORMAL_FAILED = 4;
    public static final int LOCATION_DEFAULT = -1;
    private static LocationStatus instance;
    private int status=LOCATION_DEFAULT;
    public static LocationStatus getInstance(){
        if (instance==null)
            synchronized (LocationStatus.class){
                if (instance==null)
                    instance=new LocationStatus();
            }
        return instance;
    }
    /**
     * Reads from storage on every call and returns LOCATION_DEFAULT when nothing was saved;
     * saveLocationStatus commits the value.
     */
    public int getLocationStatus(){
        return LFSaver.getLocal().getInt("location_status",LOCATION_DEFAULT);
    }
    public void saveLocationStatus(int status){
        LFSaver.getLocal().commitInt("location_status",status);
    }
}
