/*
 * Plain int play-state codes for a player, with INVALID at -99 kept apart from the other three
 * codes.
 */
package com.solradex.user.business.detail.model;

/**
 * 播放器的播放状态
 */
public class PlayState {

    /**
     * 播放暂停
     */
    public static final int PAUSE = 0;

    /**
     * 播放完毕
     */
    public static final int FINISH = -1;

    /**
     * 正在播放
     */
    public static final int PLAYING = 1;

    public static final int INVALID = -99;
}
