// Stand-in for PictureSelector (com.luck.picture.lib, customised 2.x): the options a picker or
// preview screen is opened with, handed over in the Intent as a Parcelable.
package com.luck.picture.lib.config;

import android.os.Parcel;
import android.os.Parcelable;

public final class PictureSelectionConfig implements Parcelable {

    /** PictureMimeType.ofAll/ofImage/ofVideo. */
    public int mimeType = PictureMimeType.TYPE_ALL;
    /** Take a new picture/video with the camera instead of picking from the device. */
    public boolean camera;
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    /** 1 single, 2 multiple. */
    public int selectionMode = 2;
    public boolean isCompress;
    public String compressSavePath;
    public int cropCompressQuality = 90;
    /** Pictures up to this many KB are not compressed. */
    public int minimumCompressSize = 100;
    /** Kept; the stand-in picker has no crop step. */
    public boolean enableCrop;
    public boolean enablePreviewAudio;
    public boolean hideBottomControls;
    /** Kept; the callers do not show what it changes. */
    public boolean isReporter;

    public PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getCleanInstance() {
        return new PictureSelectionConfig();
    }

    private PictureSelectionConfig(Parcel in) {
        mimeType = in.readInt();
        camera = in.readInt() != 0;
        themeStyleId = in.readInt();
        maxSelectNum = in.readInt();
        minSelectNum = in.readInt();
        imageSpanCount = in.readInt();
        selectionMode = in.readInt();
        isCompress = in.readInt() != 0;
        compressSavePath = in.readString();
        cropCompressQuality = in.readInt();
        minimumCompressSize = in.readInt();
        enableCrop = in.readInt() != 0;
        enablePreviewAudio = in.readInt() != 0;
        hideBottomControls = in.readInt() != 0;
        isReporter = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mimeType);
        dest.writeInt(camera ? 1 : 0);
        dest.writeInt(themeStyleId);
        dest.writeInt(maxSelectNum);
        dest.writeInt(minSelectNum);
        dest.writeInt(imageSpanCount);
        dest.writeInt(selectionMode);
        dest.writeInt(isCompress ? 1 : 0);
        dest.writeString(compressSavePath);
        dest.writeInt(cropCompressQuality);
        dest.writeInt(minimumCompressSize);
        dest.writeInt(enableCrop ? 1 : 0);
        dest.writeInt(enablePreviewAudio ? 1 : 0);
        dest.writeInt(hideBottomControls ? 1 : 0);
        dest.writeInt(isReporter ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel in) {
            return new PictureSelectionConfig(in);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };
}
