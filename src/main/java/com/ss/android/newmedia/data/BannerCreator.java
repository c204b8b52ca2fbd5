package com.ss.android.newmedia.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Banner objects from parcels, for Banner.CREATOR.
 */
class BannerCreator implements Parcelable.Creator<Banner> {

    @Override
    public Banner createFromParcel(Parcel parcel) {
        return new Banner(parcel);
    }

    @Override
    public Banner[] newArray(int size) {
        return new Banner[size];
    }
}
