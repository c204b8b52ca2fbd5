package com.ss.android.newmedia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IPushService, returned by NotifyService.onBind. Calls from another process arrive
 * in onTransact; asInterface gives callers the local object in the same process, or a proxy that
 * sends each call through the binder.
 */
public abstract class ServiceBinder extends Binder implements IPushService {

    static final String DESCRIPTOR = "com.ss.android.newmedia.IPushService";
    static final int TRANSACTION_REGISTER_APP = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_UNREGISTER_APP = IBinder.FIRST_CALL_TRANSACTION + 1;

    public ServiceBinder() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IPushService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IPushService) {
            return (IPushService) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_REGISTER_APP:
                data.enforceInterface(DESCRIPTOR);
                registerApp(AppCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_UNREGISTER_APP:
                data.enforceInterface(DESCRIPTOR);
                unregisterApp(AppCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Caller's side in another process: writes each call into a parcel for onTransact.
     */
    private static class Proxy implements IPushService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void registerApp(AppCallbackItem item) throws RemoteException {
            transact(TRANSACTION_REGISTER_APP, item);
        }

        @Override
        public void unregisterApp(AppCallbackItem item) throws RemoteException {
            transact(TRANSACTION_UNREGISTER_APP, item);
        }

        private void transact(int code, AppCallbackItem item) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(item != null ? item.asBinder() : null);
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
