/*
 * Immutable album record that can be passed between components as a Parcelable. writeToParcel
 * writes the name, the count and the cover path, and the Parcel constructor reads them back.
 * CREATOR is the entry the platform uses to rebuild instances and arrays.
 */
package com.solradex.widget.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album (photo folder): its name, its photo count and one of its photos as cover.
 */
public class PhotoBean implements Parcelable {

    private final String folderName;
    private final int photoCount;
    private final String topImagePath;

    public PhotoBean(String folderName, int photoCount, String topImagePath) {
        this.folderName = folderName;
        this.photoCount = photoCount;
        this.topImagePath = topImagePath;
    }

    /**
     * The read order must match writeToParcel exactly (string, int, string); changing one side
     * alone scrambles the fields.
     */
    protected PhotoBean(Parcel in) {
        folderName = in.readString();
        photoCount = in.readInt();
        topImagePath = in.readString();
    }

    public String getFolderName() {
        return folderName;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderName);
        dest.writeInt(photoCount);
        dest.writeString(topImagePath);
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
