// Stand-in for EMUI's com.huawei.android.os.ServiceManagerEx (system service lookup). It plays the
// device's "media_projection" service: a Binder implementing app.projection.IProjectionManager that
// grants every projection asked for. The projection binder it hands out answers the platform's
// IMediaProjection calls (start, stop, ...) as a granted projection does.
package com.huawei.android.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.projection.IProjectionManager;

public class ServiceManagerEx {
    private static final MediaProjectionService MEDIA_PROJECTION = new MediaProjectionService();

    public static IBinder getService(String name) {
        return "media_projection".equals(name) ? MEDIA_PROJECTION : null;
    }

    /**
     * The device's media-projection service.
     */
    public static class MediaProjectionService extends IProjectionManager.Stub {
        public volatile IBinder activeProjection;

        @Override
        public IInterface createProjection(int uid, String packageName, int type, boolean permanentGrant) {
            final IBinder projection = new GrantedProjection();
            activeProjection = projection;
            return () -> projection;
        }

        @Override
        public void stopActiveProjection() {
            activeProjection = null;
        }
    }

    /**
     * A granted projection: every IMediaProjection call succeeds with an empty reply.
     */
    public static class GrantedProjection extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
