/*
 * Parcelable creator that rebuilds an EventValue from a parcel of tagged fields. It reads an
 * object header that gives the end position, then reads one field header at a time until that
 * position. By field id it fills two strings, an EventBundle and a long, and skips any other id.
 * The values then go to the EventValue constructor.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import ipc.parcel.ParcelReader;

/**
 * Creates {@link EventValue} instances from a parcel.
 */
public final class EventCreator implements Parcelable.Creator<EventValue> {

    @Override
    public final EventValue createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String string = null;
        String string2 = null;
        EventBundle parcelableParams = null;
        long n = 0;
        // Casting the int header to char keeps its low 16 bits as the field id; for example, a
        // header of 0x00080002 selects case 2.
        while (parcel.dataPosition() < validateObjectHeader) {
            int n2 = parcel.readInt();
            switch ((char) n2) {
                case 2:
                    string = ParcelReader.readStringField(parcel, n2);
                    break;

                case 3:
                    parcelableParams = ParcelReader.readParcelableField(
                            parcel,
                            n2,
                            EventBundle.CREATOR
                    );
                    break;

                case 4:
                    string2 = ParcelReader.readStringField(parcel, n2);
                    break;

                case 5:
                    n = ParcelReader.readLongField(parcel, n2);
                    break;

                // Unknown ids are skipped, not rejected, so a parcel with extra fields still
                // decodes.
                default:
                    ParcelReader.skipField(parcel, n2);
                    break;
            }
        }
        // Runs once dataPosition has reached the end position from the header.
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        // Fields missing from the parcel stay null or 0 in the result.
        return new EventValue(string, parcelableParams, string2, n);
    }

    @Override
    public final EventValue[] newArray(int n) {
        return new EventValue[n];
    }

}
