/*
 * Checks through ContextCompat whether runtime permissions are granted to the stored context.
 */
package com.almedex.materialtestsystem.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    public boolean lacksPermissions(String... permissions) {
        boolean f= false;
        // Stops at the first denied permission and returns true; with no arguments the result is
        // false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
               f=true;
                break;
            }
        }
        return f;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
