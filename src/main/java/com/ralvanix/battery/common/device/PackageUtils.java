/*
 * Two package checks built on PackageManager: whether a package declares an input-method service,
 * and whether a package shares the first signing certificate of the "android" system package. Both
 * return false instead of throwing when a package cannot be found.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PackageUtils {
    public static boolean hasInputMethodService(Context context, String packageName) {
        boolean hasImeSvs = false;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] sInfo = pInfo.services;
            if (sInfo != null) {
                // A service counts as an input method when it is guarded by BIND_INPUT_METHOD; the
                // first such service ends the scan.
                for (int i = 0; i < sInfo.length; i++) {
                    String permission = sInfo[i].permission;
                    if (permission != null && permission.equals(android.Manifest.permission.BIND_INPUT_METHOD)) {
                        hasImeSvs = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasImeSvs;
    }
    
    /**
     * 判断该packageInfo是否采用platform签名
     */
    public static boolean hasPlatformSignature(PackageManager pm, PackageInfo pkg) {
        boolean hasPlatformSignatures = false;

        // pkg must have been fetched with GET_SIGNATURES, or signatures is null and the result is
        // false; only the first certificate on each side is compared.
        if (pkg != null && pkg.signatures != null) {
            try {
                PackageInfo systemPinfo = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
                if (systemPinfo.signatures[0].equals(pkg.signatures[0])) {
                    hasPlatformSignatures = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return hasPlatformSignatures;
    }

}
