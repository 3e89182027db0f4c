package platform;

import android.os.Build;

/** Android version checks for app.permission. */
public final class BuildCheck {
    private BuildCheck() {
    }

    /** Android 8.0 (API 26) or later: PackageManager.isInstantApp exists. */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Android 6.0 (API 23) or later: AppOpsManager.checkPackage exists. */
    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
