/*
 * Pairs a metro id and a colour string with an ArrayList of Coordinate points; setDots stores the
 * given list itself and getDots returns it, so the list stays null until it is set.
 */
package com.solradex.base.model.user;

import com.solradex.base.model.Coordinate;

import java.util.ArrayList;

public class MetroDotInfo {

    private int metroId;
    private ArrayList<Coordinate> dots;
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
