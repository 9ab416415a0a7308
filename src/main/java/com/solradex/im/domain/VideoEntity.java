/*
 * Holder for a video's title, size, duration, file path and ID as public fields, with no behavior.
 */
package com.solradex.im.domain;

public class VideoEntity {

    public String title;
    public int size;
    public int duration;
    public String filePath;
    public int ID;
}
