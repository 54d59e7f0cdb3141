/*
 * A lazily created singleton that turns a package name into the app's user-visible label through
 * the package manager. Every failure path returns an empty string rather than null or an
 * exception: a missing package manager, an unknown package, or missing application info.
 */
package app.desktop.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.CommonUtils;

public class PackageLabelResolver {
    public static volatile PackageLabelResolver instance;

    /**
     * 单例模式获取PackageLabelResolver对象
     *
     * @return PackageLabelResolver
     */
    public static PackageLabelResolver getInstance() {
        if (instance == null) {
            synchronized (PackageLabelResolver.class) {
                if (instance == null) {
                    instance = new PackageLabelResolver();
                }
            }
        }
        return instance;
    }

    public String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException, which is logged and leaves
            // packageInfo null, so the check below returns an empty string.
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            CommonUtils.logErrorIfEnabled("AppPackageUtil", "not found app");
        }

        if (packageInfo == null) {
            return "";
        }
        // Activity and metadata flags are requested, but only applicationInfo is used to load the
        // label.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            return "";
        }
        return String.valueOf(applicationInfo.loadLabel(pm));
    }
}
