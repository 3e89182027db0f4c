/*
 * Wraps PackageManager, AppOpsManager and Binder queries behind one held Context: permission
 * checks, package and application info, label and icon lookups, and two identity checks.
 * isCallerInstantApp reads the Binder calling uid, so it describes a remote caller only while an
 * incoming binder call is being handled; for the app's own uid it defers to InstantAppChecker and
 * its cached result. isPackageOfUid uses AppOpsManager.checkPackage from API 23 on and falls back
 * to scanning getPackagesForUid on older releases.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import android.util.Pair;

import platform.BuildCheck;

/**
 * 包介助类
 */
public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * 检测调用进程是否有 permission 权限
     * @param permission 权限名称
     * @return PackageManager.PERMISSION_GRANTED；PERMISSION_DENIED
     */
    public int checkCallingPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * 检测包是否有 permission 权限
     * @param permName 权限名称
     * @param pkgName 包名称
     * @return PackageManager.PERMISSION_GRANTED：拥有对应的权限；PackageManager.PERMISSION_DENIED：未拥有
     */
    public int checkPermission2(String permName, String pkgName) {
        return context.getPackageManager().checkPermission(permName, pkgName);
    }

    /**
     * 获取包详细信息
     * @param packageName 包名称
     * @param flags 附加的额外信息。比如申请的权限等
     * @return 包详细信息
     */
    public PackageInfo getPackageInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * 获取包详细信息
     * @param packageName 包名称
     * @param flags 附加的额外信息。比如申请的权限等
     * @return 包详细信息
     */
    public ApplicationInfo getApplicationInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * 获取包显示名称
     * @param packageName 包名称
     * @return 包显示名称
     */
    public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up ApplicationInfo with flags 0 and resolves its label from it; a missing package
        // throws NameNotFoundException.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * 获取包图标
     * @param packageName 包名称
     * @return 包图标
     * @throws android.content.pm.PackageManager.NameNotFoundException 包未找到异常
     */
    public Pair<CharSequence, Drawable> getLabelAndIcon(String packageName)
            throws android.content.pm.PackageManager.NameNotFoundException {
        // ApplicationInfo is fetched once and used for both lookups, so the Pair's first element
        // is the label and its second is the icon.
        android.content.pm.ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return Pair.create(context.getPackageManager().getApplicationLabel(appInfo), context.getPackageManager().getApplicationIcon(appInfo));
    }

    /**
     * 检测 caller 是否为即时应用
     * @return caller 是否为即时应用
     */
    public boolean isCallerInstantApp() {
        // 同包 uid
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        }
        // O 及以上支持检查其它包是否为即时应用
        if (BuildCheck.isAtLeastO()) {
            // getNameForUid returns null for a uid with no package, and that case falls through to
            // false.
            String instantAppPkgName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (instantAppPkgName != null) {
                return context.getPackageManager().isInstantApp(instantAppPkgName);
            }
        }
        // Below O, a caller with a different uid is always reported as not instant.
        return false;
    }

    /**
     * 包是否为 uid 对应的包
     * @param uid 进程 uid
     * @return uid 对应的包是否为指定包
     */
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (BuildCheck.isAtLeastM()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    // A missing service becomes an exception; NullPointerException is not a
                    // SecurityException, so it leaves this method instead of yielding false.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // checkPackage throws SecurityException when the package does not belong to the
                // uid, so reaching the next line means a match.
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException ignore) {
                return false;
            }
        } else {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // A null package name or a uid with no packages yields false.
            if (packageName != null && packages != null) {
                for (String aPackage : packages) {
                    if (packageName.equals(aPackage)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
