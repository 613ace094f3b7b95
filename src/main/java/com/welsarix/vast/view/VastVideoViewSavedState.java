/*
 * Carries a video view's playback position through saved instance state by writing it as one int
 * after the base view state. CREATOR rebuilds the object from a parcel by reading the values back
 * in the order they were written.
 */
package com.welsarix.vast.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class VastVideoViewSavedState extends View.BaseSavedState {
    public static final Creator<VastVideoViewSavedState> CREATOR = new Creator<VastVideoViewSavedState>() {
        public VastVideoViewSavedState createFromParcel(Parcel in) {
            return new VastVideoViewSavedState(in);
        }

        public VastVideoViewSavedState[] newArray(int size) {
            return new VastVideoViewSavedState[size];
        }
    };

    public int position;

    public VastVideoViewSavedState(Parcelable superState) {
        super(superState);
    }

    public VastVideoViewSavedState(Parcel source) {
        super(source);
        // Must mirror writeToParcel: the base state is read by super first, then the position.
        this.position = source.readInt();
        String.format("Restored VideoView state: position=%s", this.position);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
    }

    @Override
    public String toString() {
        return "VideoViewAdSavedState{" +
                "position=" + position +
                '}';
    }
}
