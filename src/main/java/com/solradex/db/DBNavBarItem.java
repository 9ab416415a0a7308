/*
 * Holds one navigation tab entry: its id, its name, and an icon name and color for each of the
 * unselected and selected states. It is a plain data holder with an all-fields constructor, an
 * empty one, and getters and setters. LFMarketCache keeps a shared list of these loaded from the
 * database. hasValidName is its only logic and checks whether the name is fit to show.
 */
package com.solradex.db;

import android.text.TextUtils;

/**
 * <p>
 * <tab item>
 */

public class DBNavBarItem {

    /**
     * A boxed Long, so the id can be null, as it is after the empty constructor.
     */
    private Long id;

    //中文名字
    private String name;
    //图片名称
    private String mouseOutIcon;

    //选中时显示的照片
    private String mouseOnIcon;

    //没有选择时的颜色
    private String mouseOutColor;
    //选中时的颜色
    private String mouseOnColor;

    public DBNavBarItem(Long id, String name, String mouseOutIcon, String mouseOnIcon,
            String mouseOutColor, String mouseOnColor) {
        this.id = id;
        this.name = name;
        this.mouseOutIcon = mouseOutIcon;
        this.mouseOnIcon = mouseOnIcon;
        this.mouseOutColor = mouseOutColor;
        this.mouseOnColor = mouseOnColor;
    }

    public DBNavBarItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMouseOutIcon() {
        return this.mouseOutIcon;
    }

    public void setMouseOutIcon(String mouseOutIcon) {
        this.mouseOutIcon = mouseOutIcon;
    }

    public String getMouseOnIcon() {
        return this.mouseOnIcon;
    }

    public void setMouseOnIcon(String mouseOnIcon) {
        this.mouseOnIcon = mouseOnIcon;
    }

    public String getMouseOutColor() {
        return this.mouseOutColor;
    }

    public void setMouseOutColor(String mouseOutColor) {
        this.mouseOutColor = mouseOutColor;
    }

    public String getMouseOnColor() {
        return this.mouseOnColor;
    }

    public void setMouseOnColor(String mouseOnColor) {
        this.mouseOnColor = mouseOnColor;
    }

    /**
     * True only for a non-empty name of at most four characters: a two-character name passes,
     * while a null, empty or five-character name fails. Length counts UTF-16 units.
     */
    public boolean hasValidName() {
        return !TextUtils.isEmpty(getName()) && getName().length() <= 4;
    }

}
