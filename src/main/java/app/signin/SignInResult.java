/*
 * Carries a sign-in result: a version code, an account, a result code and a Google sign-in
 * account. writeToParcel stores them as fields numbered 1 to 4, the ids SignInResultCreator reads
 * back.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.io.CloseableUtils;
import app.parcel.ParcelBase;

public final class SignInResult extends ParcelBase {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    public final int resultCode;
    public final int versionCode;
    public final Account account;
    public final GoogleSignInAccount signInAccount;

    public SignInResult(int versionCode, Account account, int resultCode, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.resultCode = resultCode;
        this.signInAccount = signInAccount;
    }

    @Override // app.parcel.ParcelBase
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a start position that finishObject needs later to close the object.
        int start = CloseableUtils.beginObject(parcel, 20293);
        // Each int field gets a header with its id and a size of 4, the byte length of the int
        // written after it.
        CloseableUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Parcelable fields go through a helper with their own ids, 2 for the account and 4 for
        // the sign-in account.
        CloseableUtils.writeParcelable(parcel, 2, this.account, flags);
        CloseableUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.resultCode);
        CloseableUtils.writeParcelable(parcel, 4, this.signInAccount, flags);
        CloseableUtils.finishObject(parcel, start);
    }
}
