/*
 * Base adapter for FacilityView. Every method returns null or 0, so using it directly draws no
 * rows. A subclass such as RentFacilityAdapter overrides the methods and calls
 * setChanged/notifyObservers to trigger a redraw.
 */
package com.solradex.user.business.detail.rent.component;

import android.view.View;

import java.util.Observable;

public class FacilityViewAdapter extends Observable {
    public View getItemView(int position){
        return null;
    }

    public Object getItem(int position){
        return null;
    }

    public int getCount(){
        return 0;
    }

    public int getColumn(){
        return 0;
    }

    public int getRow(){
        return 0;
    }
}
