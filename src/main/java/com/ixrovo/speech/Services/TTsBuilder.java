/*
 * Holds text-to-speech settings, namely a voice role name, a play mode and a mono/stereo flag, and
 * moves them between processes as a Parcelable. Setters return the same object so calls can chain.
 * writeToParcel and CREATOR must keep the field order string, play mode, stereo.
 */
package com.ixrovo.speech.Services;

import android.os.Parcel;
import android.os.Parcelable;

public class TTsBuilder implements Parcelable {
    public static final int AUDIO_MONO = 0;
    public static final int AUDIO_STEREO = 1;
    /**
     * Fields are read back in exactly the order writeToParcel writes them; changing one side alone
     * would shift every value that follows.
     */
    public static final Creator<TTsBuilder> CREATOR = new Creator<TTsBuilder>() {
        public TTsBuilder createFromParcel(Parcel in) {
            TTsBuilder builder = new TTsBuilder();
            builder.strRoler = in.readString();
            builder.mPlayMode = in.readInt();
            builder.isStereo = in.readInt();
            return builder;
        }

        public TTsBuilder[] newArray(int size) {
            return new TTsBuilder[size];
        }
    };
    public static final int MODEL_INTERUPTER = 0;
    public static final int MODEL_SERIES = 1;
    /**
     * Defaults are stereo (1, as AUDIO_STEREO) and play mode 1 (MODEL_SERIES); the setters store
     * any int without checking it against these constants.
     */
    private int isStereo = 1;
    private int mPlayMode = 1;
    private String strRoler = "xiaoli";

    public int getPlayMode() {
        return this.mPlayMode;
    }

    public String getPlayRoler() {
        return this.strRoler;
    }

    public int getStereo() {
        return this.isStereo;
    }

    public TTsBuilder setRoler(String strRoler) {
        this.strRoler = strRoler;
        return this;
    }

    public TTsBuilder setStereo(int isStereo) {
        this.isStereo = isStereo;
        return this;
    }

    public TTsBuilder setTTSMode(int nPlayMode) {
        this.mPlayMode = nPlayMode;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.strRoler);
        dest.writeInt(this.mPlayMode);
        dest.writeInt(this.isStereo);
    }
}
