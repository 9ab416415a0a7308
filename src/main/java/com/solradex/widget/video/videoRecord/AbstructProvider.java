/*
 * Supplies a list of VideoObject items through a single getter.
 */
package com.solradex.widget.video.videoRecord;

import java.util.List;

public interface AbstructProvider {
    public List<VideoObject> getList();
}
