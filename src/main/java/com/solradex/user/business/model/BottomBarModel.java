/*
 * Describes one entry of the bottom navigation bar: an id, a display name, and an icon and a color
 * for each of two states, mouseout and mouseon. It has only getters and setters, and nothing
 * checks the strings, so any of them may be null.
 */
package com.solradex.user.business.model;

public class BottomBarModel {

    /**
     * This is a primitive long, so an entry whose id was never set reads as 0 rather than null.
     */
    private long id;
    private String name;
    private String mouseoutIcon;
    private String mouseonIcon;
    private String mouseoutColor;
    private String mouseonColor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMouseoutIcon() {
        return mouseoutIcon;
    }

    public void setMouseoutIcon(String mouseoutIcon) {
        this.mouseoutIcon = mouseoutIcon;
    }

    public String getMouseonIcon() {
        return mouseonIcon;
    }

    public void setMouseonIcon(String mouseonIcon) {
        this.mouseonIcon = mouseonIcon;
    }

    public String getMouseoutColor() {
        return mouseoutColor;
    }

    public void setMouseoutColor(String mouseoutColor) {
        this.mouseoutColor = mouseoutColor;
    }

    public String getMouseonColor() {
        return mouseonColor;
    }

    public void setMouseonColor(String mouseonColor) {
        this.mouseonColor = mouseonColor;
    }
}
