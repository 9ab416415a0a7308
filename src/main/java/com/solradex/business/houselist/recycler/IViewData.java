/*
 * Contract for views that redraw themselves from one data item of type T.
 */
package com.solradex.business.houselist.recycler;

public interface IViewData<T> {

     void update(T data);
}
