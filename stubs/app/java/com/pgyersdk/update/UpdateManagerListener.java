// Stand-in for the pgyer SDK's UpdateManagerListener, which no registry serves: told by
// PgyUpdateManager whether a newer build is published, with helpers to read the build and to
// download it.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads versionCode, versionName and downloadURL from the JSON onUpdateAvailable got. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            AppBean appBean = new AppBean();
            appBean.setVersionCode(json.getInt("versionCode"));
            appBean.setVersionName(json.getString("versionName"));
            appBean.setDownloadURL(json.getString("downloadURL"));
            return appBean;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Hands the URL to the system (a browser or download app) to fetch the build. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
