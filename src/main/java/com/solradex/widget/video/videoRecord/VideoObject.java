package com.solradex.widget.video.videoRecord;

/**
 * One recorded video of the list an AbstructProvider gives.
 */
public class VideoObject {
}
