/*
 * Rebuilds an AppMetadata from a parcel of tagged fields. The loop reads fields until the end
 * position taken from the header, dispatching on each field id to a ParcelReader helper and
 * storing the value in a local. A field absent from the parcel keeps its local's default. The
 * locals are then passed positionally to the AppMetadata constructor, so their order there must
 * match its parameter order.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ipc.parcel.ParcelReader;

public final class MeasurementParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);

    String appId = null;
    String origin = null;
    String name = null;
    String version = null;
    String appStore = null;

    long tag = 0L;
    long tag2 = 0L;
    long tag3 = 0L;
    long tag4 = 0L;
    long tag5 = 0L;

    String firstOpenConfig = null;
    String admob = null;
    String droidGuard = null;
    String adStorage = "";

    // Defaults for omitted fields are not all zero or null: two booleans start true, dmaConsent
    // starts at 100, dynamicTag at Integer.MIN_VALUE widened to long, and several strings start
    // empty.
    boolean primaryBool = true;
    boolean secondaryBool = false;
    long dynamicTag = -2147483648L;
    boolean quaternaryBool = false;

    int firstOpen = 0;
    boolean invoked = true;
    boolean tertiaryBool = false;

    Boolean collectionEnabled = null;
    String sgtmDebugInfo = "";
    String connectionTypes = "";
    String experiments = "";
    int dmaConsent = 100;

    String tag1 = null;
    long getops = 0L;
    String adConfig = null;
    int consentReady = 0;
    long signedInTime = 0L;
    ArrayList<String> experimentTokensBundles = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Casting to char keeps only the low 16 bits of the header as the field id, while the full
      // header is still passed to each reader.
      switch ((char) header) {
        case 2 -> appId = ParcelReader.readString(parcel, header);
        case 3 -> origin = ParcelReader.readString(parcel, header);
        case 4 -> name = ParcelReader.readString(parcel, header);
        case 5 -> version = ParcelReader.readString(parcel, header);
        case 6 -> tag = ParcelReader.readLong(parcel, header);
        case 7 -> tag2 = ParcelReader.readLong(parcel, header);
        case 8 -> appStore = ParcelReader.readString(parcel, header);
        case 9 -> primaryBool = ParcelReader.readBoolean(parcel, header);
        case 10 -> secondaryBool = ParcelReader.readBoolean(parcel, header);
        case 11 -> dynamicTag = ParcelReader.readLong(parcel, header);
        case 12 -> firstOpenConfig = ParcelReader.readString(parcel, header);
        case 13 -> tag3 = ParcelReader.readLong(parcel, header);
        case 14 -> tag4 = ParcelReader.readLong(parcel, header);
        case 15 -> firstOpen = ParcelReader.readInt(parcel, header);
        case 16 -> invoked = ParcelReader.readBoolean(parcel, header);
        case 18 -> quaternaryBool = ParcelReader.readBoolean(parcel, header);
        case 19 -> admob = ParcelReader.readString(parcel, header);
        // Field 21 is a nullable Boolean: a size of zero means null, otherwise a 4-byte int
        // follows, so an int of 1 yields TRUE and 0 yields FALSE.
        case 21 -> {
          int readSize = ParcelReader.readSize(parcel, header);
          if (readSize == 0) {
            collectionEnabled = null;
          } else {
            ParcelReader.enforceSize(parcel, readSize, 4);
            collectionEnabled = parcel.readInt() != 0;
          }
        }
        case 22 -> tag5 = ParcelReader.readLong(parcel, header);
        // The position is captured right after the size so the cursor can be moved to the field's
        // end afterwards.
        case 23 -> {
          int readSize = ParcelReader.readSize(parcel, header);
          int dataPosition = parcel.dataPosition();
          if (readSize == 0) {
            experimentTokensBundles = null;
          } else {
            experimentTokensBundles = parcel.createStringArrayList();
            // Jumping to start plus size puts the cursor at the next field whatever the list read
            // consumed; a zero size leaves the list null.
            parcel.setDataPosition(dataPosition + readSize);
          }
        }
        case 24 -> tag1 = ParcelReader.readString(parcel, header);
        case 25 -> sgtmDebugInfo = ParcelReader.readString(parcel, header);
        case 26 -> connectionTypes = ParcelReader.readString(parcel, header);
        case 27 -> droidGuard = ParcelReader.readString(parcel, header);
        case 28 -> tertiaryBool = ParcelReader.readBoolean(parcel, header);
        case 29 -> getops = ParcelReader.readLong(parcel, header);
        case 30 -> dmaConsent = ParcelReader.readInt(parcel, header);
        case 31 -> adStorage = ParcelReader.readString(parcel, header);
        case 32 -> consentReady = ParcelReader.readInt(parcel, header);
        case 34 -> signedInTime = ParcelReader.readLong(parcel, header);
        case 35 -> adConfig = ParcelReader.readString(parcel, header);
        case 36 -> experiments = ParcelReader.readString(parcel, header);
        // Unlisted ids, such as 17, 20 and 33, are skipped so the loop continues with the next
        // field.
        default -> ParcelReader.skipUnknown(parcel, header);
      }
    }

    // Runs after the loop so the cursor position can be checked against the end taken from the
    // header.
    ParcelReader.validateEnd(parcel, end);
     return new AppMetadata(
        appId,
        origin,
        name,
        version,
        tag,
        tag2,
        appStore,
        primaryBool,
        secondaryBool,
        dynamicTag,
        firstOpenConfig,
        tag3,
        tag4,
        firstOpen,
        invoked,
        quaternaryBool,
        admob,
        collectionEnabled,
        tag5,
        experimentTokensBundles,
        tag1,
        sgtmDebugInfo,
        connectionTypes,
        droidGuard,
        tertiaryBool,
        getops,
        dmaConsent,
        adStorage,
        consentReady,
        signedInTime,
        adConfig,
        experiments);
  }

  @Override
  public final Object[] newArray(int i) {
    // Typed as AppMetadata so arrays built by the framework hold the objects createFromParcel
    // returns.
    return new AppMetadata[i];
  }

}
