/*
 * Parcelable with no fields: writeToParcel writes nothing, and CREATOR reads nothing and returns a
 * new empty instance. The private constructor limits creation to code inside the class, such as
 * CREATOR.
 */
package com.mivorio.dev811354.app967902;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
