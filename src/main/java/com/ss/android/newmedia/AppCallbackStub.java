package com.ss.android.newmedia;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of an app's AppCallbackItem, registered with the push service by PushManager.
 * asInterface gives the service the local object in the same process, or a proxy that sends each
 * call through the binder.
 */
public abstract class AppCallbackStub extends Binder implements AppCallbackItem {

    static final String DESCRIPTOR = "com.ss.android.newmedia.AppCallbackItem";
    static final int TRANSACTION_GET_APP_ID = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_GET_INSTALL_ID = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_IS_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_ON_MESSAGE = IBinder.FIRST_CALL_TRANSACTION + 3;

    public AppCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AppCallbackItem asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AppCallbackItem) {
            return (AppCallbackItem) local;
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
            case TRANSACTION_GET_APP_ID:
                data.enforceInterface(DESCRIPTOR);
                long appId = getAppId();
                reply.writeNoException();
                reply.writeLong(appId);
                return true;
            case TRANSACTION_GET_INSTALL_ID:
                data.enforceInterface(DESCRIPTOR);
                long installId = getInstallId();
                reply.writeNoException();
                reply.writeLong(installId);
                return true;
            case TRANSACTION_IS_ENABLED:
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = isEnabled();
                reply.writeNoException();
                reply.writeInt(enabled ? 1 : 0);
                return true;
            case TRANSACTION_ON_MESSAGE:
                data.enforceInterface(DESCRIPTOR);
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onMessage(bundle);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * The service's side in another process: writes each call into a parcel for onTransact.
     */
    private static class Proxy implements AppCallbackItem {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public long getAppId() throws RemoteException {
            Parcel reply = call(TRANSACTION_GET_APP_ID, null);
            try {
                return reply.readLong();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public long getInstallId() throws RemoteException {
            Parcel reply = call(TRANSACTION_GET_INSTALL_ID, null);
            try {
                return reply.readLong();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public boolean isEnabled() throws RemoteException {
            Parcel reply = call(TRANSACTION_IS_ENABLED, null);
            try {
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void onMessage(Bundle message) throws RemoteException {
            call(TRANSACTION_ON_MESSAGE, message).recycle();
        }

        // Sends one call and returns the reply positioned after its exception header.
        private Parcel call(int code, Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (code == TRANSACTION_ON_MESSAGE) {
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException e) {
                reply.recycle();
                throw e;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }
    }
}
