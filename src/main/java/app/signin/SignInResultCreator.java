/*
 * Rebuilds a SignInResult from a parcel by reading numbered fields until the object's end
 * position. Fields with unknown ids are skipped, and fields not present keep their defaults of 0
 * or null.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // readHeader returns the end position that bounds the loop below.
        int end = ParcelReader.readHeader(parcel);
        Account account = null;
        GoogleSignInAccount googleSignInAccount = null;
        int versionCode = 0;
        int resultCode = 0;
        // Fields may come in any order; for example, a header whose low 16 bits are 3 fills
        // resultCode wherever it appears.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                versionCode = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
            } else if (fieldId == 3) {
                resultCode = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                googleSignInAccount = ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
            }
        }
        // After the loop, checkEnd is called with the same end position.
        ParcelReader.checkEnd(parcel, end);
        return new SignInResult(versionCode, account, resultCode, googleSignInAccount);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of SignInResult, sized as asked, for the Parcelable framework.
        return new SignInResult[size];
    }
}
