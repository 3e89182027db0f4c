/*
 * Reports whether the app runs as an instant app and caches one answer per application context
 * object. The method is synchronized, so the two static cache fields are read and written by one
 * thread at a time.
 */
package app.permission;

import android.content.Context;

import platform.BuildCheck;

public class InstantAppChecker {
    private static Context cachedContext;
    private static Boolean cachedResult;

    /**
     * 检查 apk 是否为即时应用
     * @param context Context
     * @return apk 是否为即时应用
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cached answer is reused only when it was computed for this same application context
        // object; a different one recomputes and replaces the cache.
        if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
            return cachedResult;
        }
        cachedResult = null;
        if (BuildCheck.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // 通过加载类检测是否为即时应用
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }
        cachedContext = applicationContext;
        return cachedResult;
    }
}
