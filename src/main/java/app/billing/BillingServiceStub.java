/*
 * Server-side Binder that sends incoming transactions to a handler chosen by transactMode: mode 0
 * goes to handleTransaction and any other mode to handleTransactionAlt. Codes in the user range
 * first have their interface token checked. Codes above that range go to Binder's own handling
 * first.
 */
package app.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceStub extends Binder implements IInterface {

   public final int transactMode;
   @Override
   public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
       throw null;
    }

   public BillingServiceStub(String descriptor, int transactMode) {
      this.transactMode = transactMode;
      // Both branches attach the same descriptor, so queryLocalInterface returns this object for
      // it in either mode.
      if(transactMode != 1) {
         this.attachInterface(this, descriptor);
      } else {
         this.attachInterface(this, descriptor);
      }
   }

    public boolean handleTransactionAlt(int code, Parcel data, Parcel reply) {
       return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(this.transactMode) {
      default:
          // 16777215 is 0x00FFFFFF, IBinder.LAST_CALL_TRANSACTION. Higher system codes are handled
          // by Binder, and reach the handler only if Binder returns false.
          if (code > 16777215) {
              if (super.onTransact(code, data, reply, flags)) {
                  return true;
              }
          } else {
              // enforceInterface throws SecurityException when the request's token differs from
              // the attached descriptor.
              data.enforceInterface(this.getInterfaceDescriptor());
          }

          return this.handleTransactionAlt(code, data, reply);
      case 0:
          if (code > 16777215) {
              if (super.onTransact(code, data, reply, flags)) {
                  return true;
              }
          } else {
              data.enforceInterface(this.getInterfaceDescriptor());
          }

          return this.handleTransaction(code, data, reply);
      }
   }
}
