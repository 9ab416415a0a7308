/*
 * Generic callback that receives one value of type T when data arrives.
 */
package com.zenrefen.network.listener;

public interface OnReceivedDataListener<T> {

    void onReceivedData(T t);

}
