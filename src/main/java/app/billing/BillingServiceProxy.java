/*
 * Client-side Binder proxy that sends numbered transactions to a remote IBinder. Callers get a
 * request Parcel that already carries the interface token, write their arguments, then pass it to
 * a transact helper, which recycles the request. Reply-returning helpers give back a reply that
 * has passed readException, so remote errors surface as exceptions, and the caller owns that reply
 * and must recycle it. The unchecked variants rethrow RemoteException without declaring it.
 */
package app.billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {

   public final IBinder remote;


   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   /**
    * If a RuntimeException is thrown, including one rebuilt by readException, the reply is
    * recycled before it propagates.
    */
   public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final String descriptor;
   public BillingServiceProxy(IBinder remote) {
      this.remote = remote;
      // Requests built by this instance start with this descriptor.
      descriptor = "com.android.vending.billing.IInAppBillingService";
   }

   /**
    * newRequest, obtainRequest, newData and startRequest behave alike: each takes a pooled Parcel
    * and writes the interface token first, ahead of any arguments.
    */
   public final Parcel newRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   /**
    * Same steps as transactForReply, but a RemoteException is rethrown through rethrowUnchecked
    * instead of being declared.
    */
   public final Parcel transactForReplyUnchecked(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } catch (RuntimeException e) {
            reply.recycle();
            throw e;
         } finally {
            data.recycle();
         }
         return reply;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * For calls that need only the possible exception from the reply: both parcels are recycled in
    * every outcome.
    */
   public final void transactAndRecycle(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public final Parcel obtainRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   public final Parcel newData() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   public final Parcel startRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   public final Parcel transactWithReply(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   /** Sends a one-way transaction without waiting for a reply. */
   public final void transactOneWay(Parcel data, int code) {
      try {
         try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and no remote exception
            // comes back.
            this.remote.transact(code, data, null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public BillingServiceProxy(IBinder remote, String descriptor, int mode) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   /** Rethrows a checked exception without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
