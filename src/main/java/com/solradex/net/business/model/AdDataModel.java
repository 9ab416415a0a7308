package com.solradex.net.business.model;

import java.util.List;

/**
 * Boot ad of a city: how it is shown (mode, seconds), when, where a tap leads, and one image per
 * screen size.
 */
public class AdDataModel {

    private int displayMode;

    private int displayTime;

    private String startTime;

    private String endTime;

    private String gotoUrl;

    private List<ImageModel> imgList;

    public int getDisplayMode() {
        return displayMode;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public List<ImageModel> getImgList() {
        return imgList;
    }

    public static class ImageModel {

        /**
         * Screen size the image is made for, e.g. "720*1280".
         */
        private String standard;

        private String src;

        public String getStandard() {
            return standard;
        }

        public String getSrc() {
            return src;
        }
    }
}
