package com.solradex.h5.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parcelable set of options for opening an H5 page: page type and style, URL and title, display
 * flags, and share fields. It is normally made through Builder and passed between Android
 * components via Parcel. After construction, only the URL and the share title, content and image
 * can change.
 */
public class Param implements Parcelable {

    /**
     * Public key constant for this parameter object.
     */
    public static final String KEY = "H5_OPEN_PARAM";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NORMAL_WITH_CLOSE = 1;
    public static final int TYPE_NO_BACK = 2;
    public static final int TYPE_NO_TITLE = 3;
    /**
     * Source-retained markers placed on Builder's setType and setStyle parameters to show which
     * constant group each expects; they are discarded after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    public static final int STYLE_WHITE = 0;
    public static final int STYLE_BLUE = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface STYLE {

    }

    private int type;
    private int style;
    private String url;
    private String title;

    private boolean overTitle;
    private boolean refresh;
    private boolean rotateScreen;
    /**
     * An int rather than a boolean; it is copied as is through the Parcel and Builder.
     */
    private int isShare;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;

    public Param(int type, int style, String url, String title, boolean overTitle, boolean refresh,
            boolean rotateScreen, int isShare, String shareTitle,
            String shareContent, String shareImageUrl) {
        this.type = type;
        this.style = style;
        this.url = url;
        this.title = title;
        this.overTitle = overTitle;
        this.refresh = refresh;
        this.rotateScreen = rotateScreen;
        this.isShare = isShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing or adding a field in
     * one method without the other would shift every later read. Each boolean arrives as a byte,
     * and any nonzero byte means true.
     */
    protected Param(Parcel in) {
        type = in.readInt();
        style = in.readInt();
        url = in.readString();
        title = in.readString();
        overTitle = in.readByte() != 0;
        refresh = in.readByte() != 0;
        rotateScreen = in.readByte() != 0;
        isShare = in.readInt();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(style);
        dest.writeString(url);
        dest.writeString(title);
        // Booleans are stored as one byte, 1 or 0, matching the read in the Parcel constructor.
        dest.writeByte((byte) (overTitle ? 1 : 0));
        dest.writeByte((byte) (refresh ? 1 : 0));
        dest.writeByte((byte) (rotateScreen ? 1 : 0));
        dest.writeInt(isShare);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImageUrl);
    }

    /**
     * Android builds Param instances from a Parcel through this public static CREATOR field;
     * newArray supplies typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
        @Override
        public Param createFromParcel(Parcel in) {
            return new Param(in);
        }

        @Override
        public Param[] newArray(int size) {
            return new Param[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOverTitle() {
        return overTitle;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isRotateScreen() {
        return rotateScreen;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * Returns the int share flag as given to the constructor, not a boolean.
     */
    public int isShare() {
        return isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    /**
     * Fluent builder whose setters each return this for chaining. Without calls, build gives type
     * TYPE_NORMAL_WITH_CLOSE, style STYLE_BLUE, the default title, overTitle true, refresh and
     * rotateScreen false, isShare 0, and null URL and share fields. For example, new
     * Builder().setUrl(u).build() yields type 1, style 1 and overTitle true.
     */
    public static class Builder {
        private int type = TYPE_NORMAL_WITH_CLOSE;
        private int style = STYLE_BLUE;
        private String url;
        private String title = "示例房产";

        private boolean overTitle = true;
        private boolean refresh;
        private boolean rotateScreen;
        private int isShare;
        private String shareTitle;
        private String shareContent;
        private String shareImageUrl;

        public Builder setIsShare(int isShare) {
            this.isShare = isShare;
            return this;
        }

        public Builder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Builder setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        public Builder setType(@TYPE int type) {
            this.type = type;
            return this;
        }

        public Builder setStyle(@STYLE int style) {
            this.style = style;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder isOverTitle(boolean overTitle) {
            this.overTitle = overTitle;
            return this;
        }

        public Builder setRotateScreen(boolean rotateScreen) {
            this.rotateScreen = rotateScreen;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        /**
         * Passes every field in the constructor's parameter order; swapping two same-typed
         * arguments here would compile but mix up values.
         */
        public Param build() {
            return new Param(type, style, url, title, overTitle, refresh, rotateScreen, isShare, shareTitle, shareContent, shareImageUrl);
        }
    }
}
