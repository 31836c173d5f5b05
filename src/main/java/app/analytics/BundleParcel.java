/*
 * Wraps a Bundle as a Parcelable so it can cross a binder call. The Bundle is written as a single
 * field, numbered 1, inside an object header, and CREATOR is the Parcelable entry point for
 * reading it back.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.CloseableUtils;

public final class BundleParcel extends b5.a_2
{
    public static final Parcelable.Creator<BundleParcel> CREATOR;
    public final Bundle bundle;
    
    static {
        CREATOR = new BundleParcelableCreator();
    }
    
    public BundleParcel(final Bundle bundle) {
        this.bundle = bundle;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The position returned here is passed back to finishObjectHeader once the bundle has been
        // written as field 1.
        final int beginObjectHeader = CloseableUtils.beginObjectHeader(parcel, 20293);
        CloseableUtils.writeBundle(parcel, 1, this.bundle);
        CloseableUtils.finishObjectHeader(parcel, beginObjectHeader);
    }
}
