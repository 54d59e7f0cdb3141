package app.projection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the system's media-projection service ("media_projection"), written in the
 * AIDL Stub/Proxy shape. createProjection hands back the projection's binder, which goes into the
 * EXTRA_MEDIA_PROJECTION extra that MediaProjectionManager.getMediaProjection reads.
 */
public interface IProjectionManager extends IInterface {
    IInterface createProjection(int uid, String packageName, int type, boolean permanentGrant)
            throws RemoteException;

    void stopActiveProjection() throws RemoteException;

    /**
     * The service side; the device's service implements it.
     */
    abstract class Stub extends Binder implements IProjectionManager {
        public static final String DESCRIPTOR = "app.projection.IProjectionManager";

        public static final int TRANSACTION_CREATE_PROJECTION = IBinder.FIRST_CALL_TRANSACTION;

        public static final int TRANSACTION_STOP_ACTIVE_PROJECTION = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Always a Proxy, local or remote.
         */
        public static IProjectionManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return new Proxy(obj);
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
                case TRANSACTION_CREATE_PROJECTION:
                    data.enforceInterface(DESCRIPTOR);
                    IInterface projection = createProjection(data.readInt(), data.readString(), data.readInt(),
                            data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeStrongBinder(projection == null ? null : projection.asBinder());
                    return true;
                case TRANSACTION_STOP_ACTIVE_PROJECTION:
                    data.enforceInterface(DESCRIPTOR);
                    stopActiveProjection();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The caller side: each method is one transaction on the service binder.
         */
        public static class Proxy implements IProjectionManager {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IInterface createProjection(int uid, String packageName, int type, boolean permanentGrant)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uid);
                    data.writeString(packageName);
                    data.writeInt(type);
                    data.writeInt(permanentGrant ? 1 : 0);
                    mRemote.transact(TRANSACTION_CREATE_PROJECTION, data, reply, 0);
                    reply.readException();
                    final IBinder binder = reply.readStrongBinder();
                    return binder == null ? null : () -> binder;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopActiveProjection() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_STOP_ACTIVE_PROJECTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
