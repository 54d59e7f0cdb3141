/*
 * Looks up the system media_projection service once and keeps its interface together with this
 * app's package name and uid, which ShareModeController uses to create and stop projections.
 */
package app.rtc.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.projection.IProjectionManager;
import app.util.CommonUtils;

import com.huawei.android.os.ServiceManagerEx;

public class ProjectionManagerAdapter {
    public int mUid;

    public String mPackageName;

    public Context mContext;

    public IProjectionManager mediaProjectionManager;

    public static volatile ProjectionManagerAdapter sInstance;

    public ProjectionManagerAdapter(Context context) {
        // With a null context every field keeps its default (manager null, uid 0), and callers
        // then see a missing manager.
        if (context == null) {
            CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "context is null");
            return;
        }
        mContext = context;
        // A missing service leaves mediaProjectionManager null; callers check for that and only
        // log.
        IBinder b = ServiceManagerEx.getService("media_projection");
        if (b == null) {
            CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "binder is null");
        } else {
            mediaProjectionManager = IProjectionManager.Stub.asInterface(b);
        }
        mPackageName = mContext.getPackageName();
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm != null) {
                // mUid stays 0 if the package manager is absent or the lookup fails.
                ApplicationInfo app = pm.getApplicationInfo(mPackageName, 0);
                mUid = app.uid;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CommonUtils.logErrorIfEnabled("MediaProjectionManagerAdapter", "unable to look up package name");
        }
    }

    /**
     * get instance
     *
     * @param context context
     * @return ProjectionManagerAdapter
     */
    public static ProjectionManagerAdapter getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance only once, so the
        // context passed on any later call is ignored.
        if (sInstance == null) {
            synchronized (ProjectionManagerAdapter.class) {
                if (sInstance == null) {
                    sInstance = new ProjectionManagerAdapter(context);
                }
            }
        }
        return sInstance;
    }
}
