/*
 * Holds one bottom navigation entry: an id, a name, and an icon and colour string for each of two
 * states, mouseout and mouseon. The accessors only store and return values, so the strings stay
 * null until set.
 */
package com.solradex.base.net.model;

public class BottomBarModel {

    /**
     * Primitive long, so an entry that is never given an id reads as 0 rather than null.
     */
    private long   id;

    private String name;

    private String mouseoutIcon;

    private String mouseonIcon;

    private String mouseoutColor;

    private String mouseonColor;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getMouseoutIcon() {
        return mouseoutIcon;
    }

    public void setMouseoutIcon(final String mouseoutIcon) {
        this.mouseoutIcon = mouseoutIcon;
    }

    public String getMouseonIcon() {
        return mouseonIcon;
    }

    public void setMouseonIcon(final String mouseonIcon) {
        this.mouseonIcon = mouseonIcon;
    }

    public String getMouseoutColor() {
        return mouseoutColor;
    }

    public void setMouseoutColor(final String mouseoutColor) {
        this.mouseoutColor = mouseoutColor;
    }

    public String getMouseonColor() {
        return mouseonColor;
    }

    public void setMouseonColor(final String mouseonColor) {
        this.mouseonColor = mouseonColor;
    }

}
