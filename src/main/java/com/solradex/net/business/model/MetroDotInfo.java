/*
 * Describes one metro line for drawing on a map: its id, its color string and an ordered list of
 * coordinate points.
 */
package com.solradex.net.business.model;

import com.solradex.base.model.Coordinate;

import java.util.ArrayList;

public class MetroDotInfo {

    /**
     * metroId : 12
     * dots : [{"wgsLat":26.643283,"wgsLon":110.310523,"mcsBegLat":17473644,"mcsBegLon":5134521},{"wgsLat":26.643064,"wgsLon":110.310741,"mcsBegLat":17473819,"mcsBegLon":5134728}]
     */

    private int metroId;
    /**
     * The points are kept in the order received. That order sets the path the line follows when it
     * is drawn.
     */
    private ArrayList<Coordinate> dots;
    /**
     * This is stored as the raw string. Nothing here parses or checks the color format.
     */
    private String metroColor;

    public int getMetroId() {
        return metroId;
    }

    public void setMetroId(int metroId) {
        this.metroId = metroId;
    }

    public ArrayList<Coordinate> getDots() {
        return dots;
    }

    public void setDots(ArrayList<Coordinate> dots) {
        this.dots = dots;
    }

    public String getMetroColor() {
        return metroColor;
    }

    public void setMetroColor(String metroColor) {
        this.metroColor = metroColor;
    }
}
