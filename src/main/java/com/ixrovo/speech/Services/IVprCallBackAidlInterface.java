/*
 * Carries voiceprint callback events across a Binder boundary in both directions. Stub.asInterface
 * hands callers either the in-process implementation or a Proxy. The Proxy packs each call's
 * arguments into a Parcel under the interface token and a transaction code. Stub.onTransact
 * unpacks them in the same order and dispatches to the implementing object. Codes 1 and 2 select
 * OnVprResponse and OnPrintVprResponse, so both sides must agree on the codes and on argument
 * order.
 */
package com.ixrovo.speech.Services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVprCallBackAidlInterface extends IInterface {
    void OnPrintVprResponse(String str) throws RemoteException;

    void OnVprResponse(boolean z, String str) throws RemoteException;

    public static abstract class Stub extends Binder implements IVprCallBackAidlInterface {
        private static final String DESCRIPTOR = "com.ixrovo.speech.Services.IVprCallBackAidlInterface";
        static final int TRANSACTION_OnPrintVprResponse = 2;
        static final int TRANSACTION_OnVprResponse = 1;

        private static class Proxy implements IVprCallBackAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void OnVprResponse(boolean isFinished, String strEx) throws RemoteException {
                // The boolean travels as an int, 1 for true and 0 for false, which onTransact
                // turns back into a boolean by testing for nonzero.
                int i = 1;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!isFinished) {
                        i = 0;
                    }
                    _data.writeInt(i);
                    _data.writeString(strEx);
                    // Flags 0 makes this a blocking two-way call; readException then rethrows any
                    // exception the remote side wrote into the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are taken from a pool and returned here even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void OnPrintVprResponse(String strLog) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(strLog);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so callers in
            // the same process get it directly and skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVprCallBackAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Null input yields null, a local match is returned as is, and any other binder is
            // wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IVprCallBackAidlInterface)) {
                return new Proxy(obj);
            }
            return (IVprCallBackAidlInterface) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _arg0;
            switch (code) {
                case 1:
                    // enforceInterface rejects parcels whose token does not match DESCRIPTOR
                    // before any argument is read; the reads must follow the Proxy's write order,
                    // int then string.
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    } else {
                        _arg0 = false;
                    }
                    OnVprResponse(_arg0, data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    OnPrintVprResponse(data.readString());
                    reply.writeNoException();
                    return true;
                // Answers this code with the descriptor string and no interface check; unknown
                // codes fall through to Binder's default handling.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
