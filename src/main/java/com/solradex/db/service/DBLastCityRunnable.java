/*
 * Runnable whose run method has an empty body, so executing it does nothing.
 */
package com.solradex.db.service;

public class DBLastCityRunnable implements Runnable{

    @Override
    public void run() {
    }
}
