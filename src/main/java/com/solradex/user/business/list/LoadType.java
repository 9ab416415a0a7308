/*
 * Tags a list load with its kind, one of the int constants, and a token string. A new instance
 * starts as UnKonwn with an empty token.
 */
package com.solradex.user.business.list;

public class LoadType {

    public static final int UnKonwn = 17;
    public static final int InitLoad = 18;  // 初始化加载
    public static final int Refresh = 19;   //  刷新
    public static final int LoadMore = 20;  //  加载更多

    private int loadType = UnKonwn;
    private String loadToken = "";

    public LoadType() {

    }

    public LoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getLoadToken() {
        return loadToken;
    }

    public void setLoadToken(String loadToken) {
        this.loadToken = loadToken;
    }

    /**
     * Returns a new instance with the same kind and token, so the copy can be edited without
     * changing this one.
     */
    public LoadType copySelf(){
        LoadType loadType = new LoadType();
        loadType.setLoadType(this.getLoadType());
        loadType.setLoadToken(this.getLoadToken());
        return loadType;
    }
}
