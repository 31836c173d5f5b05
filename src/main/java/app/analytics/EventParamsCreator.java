/*
 * Parcelable creator that rebuilds a ParcelableParams from a parcel of tagged fields. It reads
 * fields until the end position given by the object header: id 1 is a string, id 2 a long and id 3
 * an int. Any other id is skipped.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import ipc.parcel.ParcelReader;

/**
 * Creates {@link ParcelableParams} instances from a parcel.
 */
public final class EventParamsCreator implements Parcelable.Creator<ParcelableParams> {

    @Override
    public final ParcelableParams createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String string = null;
        long n = 0;
        int n2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int n3 = parcel.readInt();
            // Only the low 16 bits of the header pick the case; for example, 0x00040003 reads the
            // int.
            switch ((char) n3) {
                case 1:
                    string = ParcelReader.readStringField(parcel, n3);
                    break;

                case 2:
                    n = ParcelReader.readLongField(parcel, n3);
                    break;

                case 3:
                    n2 = ParcelReader.readIntField(parcel, n3);
                    break;

                default:
                    ParcelReader.skipField(parcel, n3);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        // Constructor order is int, long, string, the reverse of field ids 1 to 3, so the id-3
        // value goes first; any absent field stays 0 or null.
        return new ParcelableParams(n2, n, string);
    }

    @Override
    public final ParcelableParams[] newArray(int n) {
        return new ParcelableParams[n];
    }

}
