/*
 * Holds one bottom-bar entry: an id, a name, and paired icon and color strings for two states,
 * with no logic beyond getters and setters.
 */
package com.ua.obvevo;

public class BottomBarItem {
    /**
     * Boxed Long, so it stays null when the no-argument constructor is used and nothing sets it.
     */
    private Long id;
    private String name;
    private String mouseOutIcon;
    private String mouseOnIcon;
    private String mouseOutColor;
    private String mouseOnColor;

    public BottomBarItem() {
    }

    /**
     * Sets only the id; every other field stays null until its setter is called.
     */
    public BottomBarItem(Long id) {
        this.id = id;
    }

    /**
     * The four String parameters come in the order out icon, on icon, out color, on color. Because
     * they share one type, swapped arguments still compile.
     */
    public BottomBarItem(Long id, String name, String mouseOutIcon, String mouseOnIcon, String mouseOutColor, String mouseOnColor) {
        this.id = id;
        this.name = name;
        this.mouseOutIcon = mouseOutIcon;
        this.mouseOnIcon = mouseOnIcon;
        this.mouseOutColor = mouseOutColor;
        this.mouseOnColor = mouseOnColor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMouseOutIcon() {
        return mouseOutIcon;
    }

    public void setMouseOutIcon(String mouseOutIcon) {
        this.mouseOutIcon = mouseOutIcon;
    }

    public String getMouseOnIcon() {
        return mouseOnIcon;
    }

    public void setMouseOnIcon(String mouseOnIcon) {
        this.mouseOnIcon = mouseOnIcon;
    }

    public String getMouseOutColor() {
        return mouseOutColor;
    }

    public void setMouseOutColor(String mouseOutColor) {
        this.mouseOutColor = mouseOutColor;
    }

    public String getMouseOnColor() {
        return mouseOnColor;
    }

    public void setMouseOnColor(String mouseOnColor) {
        this.mouseOnColor = mouseOnColor;
    }

}
