// Stand-in for the pgyer SDK's PgyUpdateManager, which no registry serves: the update check of an
// app-distribution service. The service is not rebuilt; the newest published build is read from
// the system property "pgyer.latest", a JSON like
// {"versionCode":2,"versionName":"1.1","downloadURL":"http://..."}.
package com.pgyersdk.update;

import android.app.Activity;

import org.json.JSONObject;

public class PgyUpdateManager {

    /**
     * Calls onUpdateAvailable with the published build's JSON when its versionCode is above the
     * app's own, else (also when the property is unset or unreadable) onNoUpdateAvailable.
     * authority (the app's file provider) is not used here.
     */
    public static void register(Activity activity, String authority, UpdateManagerListener listener) {
        String latest = System.getProperty("pgyer.latest");
        boolean newer = false;
        if (latest != null) {
            try {
                int published = new JSONObject(latest).getInt("versionCode");
                int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                newer = published > own;
            } catch (Exception e) {
                newer = false;
            }
        }
        if (newer) {
            listener.onUpdateAvailable(latest);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
