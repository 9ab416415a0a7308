/*
 * Holder for one extend-menu entry: resource ids for its name and icon, plus a menu id. The
 * three-argument constructor goes through the setters; the empty one leaves all three at 0.
 */
package com.solradex.im.model;

public class ExtendMenu {
    /**
     * name for extend function
     */
    private int menuNameRes;
    /**
     * icon of extend function
     */
    private int menuIconRes;
    /**
     * id of extend function
     */
    private int menuId;

    public ExtendMenu(int menuNameRes, int menuIconRes, int menuId) {
        setMenuNameRes(menuNameRes);
        setMenuIconRes(menuIconRes);
        setMenuId(menuId);
    }

    public ExtendMenu() {
    }

    public int getMenuNameRes() {
        return menuNameRes;
    }

    public void setMenuNameRes(int menuNameRes) {
        this.menuNameRes = menuNameRes;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }
}
