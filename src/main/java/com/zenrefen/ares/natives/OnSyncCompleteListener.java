package com.zenrefen.ares.natives;

public interface OnSyncCompleteListener {
    /**
     * Sync success response callback
     */
    public void onSyncComplete(String ip);
}
