package com.ixrovo.cameraphontopop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the album picker: file, thumbnail, creation time and whether it is picked.
 * Parcelable, so a picked list can be returned in an Intent.
 */
public class ImageItem implements Parcelable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public long imageCreateTime;
    public boolean isSelected;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
        thumbnailPath = in.readString();
        imageCreateTime = in.readLong();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeString(thumbnailPath);
        dest.writeLong(imageCreateTime);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
