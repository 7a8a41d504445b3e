/*
 * Exposes a queue of int notification ids and a logged-in check across processes through Android
 * Binder. Stub is the receiving side: onTransact maps transaction codes 1 to 5 onto the five
 * interface methods, which a subclass implements. Proxy is the calling side: it packs each call
 * into a Parcel and sends it to the remote binder under the same code. On both sides the interface
 * token goes first, then any int argument. The reply always holds an exception header followed by
 * one int.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPush extends IInterface {
   boolean isPushLoggedIn() throws RemoteException;

   boolean queueContains(int notifiId) throws RemoteException;

   boolean queueOffer(int notifiId) throws RemoteException;

   int queuePoll() throws RemoteException;

   int queueSize() throws RemoteException;

   abstract class Stub extends Binder implements IPush {
      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface find it in the
         // same process, so asInterface can return it directly instead of building a Proxy.
         this.attachInterface(this, "cn.jpush.android.IPush");
      }

      /**
       * A null binder gives null. A binder from this process gives the Stub itself, so calls are
       * plain Java calls. Any other binder is wrapped in a Proxy, so each call goes through
       * transact.
       */
      public static IPush asInterface(IBinder obj) {
         Object push;
         if(obj == null) {
            push = null;
         } else {
            IInterface iin = obj.queryLocalInterface("cn.jpush.android.IPush");
            if(iin != null && iin instanceof IPush) {
               push = (IPush)iin;
            } else {
               push = new IPush.Stub.Proxy(obj);
            }
         }

         return (IPush)push;
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Each case first runs enforceInterface, which throws SecurityException if the caller's
       * token differs. It then reads the argument, if the call takes one, and calls the
       * implementation. Finally it writes the exception header and one int. Any code not listed
       * falls through to Binder's default handling, and that result is what this method returns.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean handled = true;
         int value;
         switch(code) {
         case 1:
            data.enforceInterface("cn.jpush.android.IPush");
            value = this.queuePoll();
            reply.writeNoException();
            reply.writeInt(value);
            break;
         case 2:
            data.enforceInterface("cn.jpush.android.IPush");
            // The argument is read after the token because Proxy writes them in that order.
            // Swapping the order on either side would read the token bytes as the id.
            value = data.readInt();
            boolean offered = this.queueOffer(value);
            reply.writeNoException();
            // Booleans travel as ints, with true written as 1 and false as 0. Proxy treats any
            // nonzero value as true.
            byte offeredFlag;
            if(offered) {
               offeredFlag = 1;
            } else {
               offeredFlag = 0;
            }

            reply.writeInt(offeredFlag);
            break;
         case 3:
            data.enforceInterface("cn.jpush.android.IPush");
            value = data.readInt();
            boolean contained = this.queueContains(value);
            reply.writeNoException();
            byte containedFlag;
            if(contained) {
               containedFlag = 1;
            } else {
               containedFlag = 0;
            }

            reply.writeInt(containedFlag);
            break;
         case 4:
            data.enforceInterface("cn.jpush.android.IPush");
            value = this.queueSize();
            reply.writeNoException();
            reply.writeInt(value);
            break;
         case 5:
            data.enforceInterface("cn.jpush.android.IPush");
            boolean loggedIn = this.isPushLoggedIn();
            reply.writeNoException();
            byte loggedInFlag;
            if(loggedIn) {
               loggedInFlag = 1;
            } else {
               loggedInFlag = 0;
            }

            reply.writeInt(loggedInFlag);
            break;
         case 1598968902:
            // interface descriptor query
            reply.writeString("cn.jpush.android.IPush");
            break;
         default:
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      /**
       * Each method takes two fresh parcels and writes the token and arguments. It sends a
       * blocking transaction (flags 0), then reads the reply. The finally block recycles both
       * parcels even when transact or readException throws.
       */
      private static class Proxy implements IPush {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public int queuePoll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.jpush.android.IPush");
               this.mRemote.transact(1, data, reply, 0);
               // readException must come before readInt because the Stub writes the exception
               // header first. If the remote side threw, readException rethrows that exception
               // here.
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean queueOffer(int notifiId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.jpush.android.IPush");
               // For example, queueOffer(7) sends the token and then 7 under code 2. The Stub
               // reads 7, calls its queueOffer and replies 1 or 0, which becomes true or false
               // below.
               data.writeInt(notifiId);
               this.mRemote.transact(2, data, reply, 0);
               reply.readException();
               int readInt = reply.readInt();
               if(readInt != 0) {
                  result = true;
               } else {
                  result = false;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean queueContains(int notifiId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.jpush.android.IPush");
               data.writeInt(notifiId);
               this.mRemote.transact(3, data, reply, 0);
               reply.readException();
               int readInt = reply.readInt();
               if(readInt != 0) {
                  result = true;
               } else {
                  result = false;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int queueSize() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.jpush.android.IPush");
               this.mRemote.transact(4, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean isPushLoggedIn() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.jpush.android.IPush");
               // Code 5 must stay in step with case 5 in onTransact. A code shared with another
               // method would silently call the wrong implementation.
               this.mRemote.transact(5, data, reply, 0);
               reply.readException();
               int readInt = reply.readInt();
               if(readInt != 0) {
                  result = true;
               } else {
                  result = false;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
