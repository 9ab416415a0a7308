/*
 * Bottom navigation tab config holding an id, a name, and an icon and a color for each of its two
 * states. @JsonProperty maps the lowercase JSON keys (mouseoutIcon, mouseonIcon, mouseoutColor,
 * mouseonColor) onto camel-case fields, so the Java names can change without affecting parsing.
 */
package com.solradex.net.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BottomBarModel {
    /**
     * Primitive long, so a missing id reads as 0.
     */
    private long id;
    private String name;
    /**
     * The key spelling in these annotations must stay as is; only the field names are free to
     * change.
     */
    @JsonProperty("mouseoutIcon")
    private String mouseOutIcon;
    @JsonProperty("mouseonIcon")
    private String mouseOnIcon;
    @JsonProperty("mouseoutColor")
    private String mouseOutColor;
    @JsonProperty("mouseonColor")
    private String mouseOnColor;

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
