/*
 * Decides where the app starts. With a network connection it first asks the update manager whether
 * a newer version exists; without one it goes straight on. onView opens either the welcome screen
 * or the main screen and finishes the splash. It is reached when no update exists, when the update
 * dialog is closed through 取消 or cancelled, or when the device is offline. Choosing 确定 starts a
 * download of the new build and leaves the splash open.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.util.NetworkUtil;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean b = NetworkUtil.isNetworkAvailable(this);
        if (b) {
            System.out.println("==========");
            PgyUpdateManager.register(this, "com.almedex.materialtestsystem.fileprovider", new UpdateManagerListener() {
                @Override
                public void onUpdateAvailable(final String result) {
                    final AppBean appBean = getAppBeanFromString(result);
                    new AlertDialog.Builder(SplashActivity.this)
                            .setTitle("版本检测")
                            .setMessage("亲，有新的版本，请更新")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onView();
                                }
                            })
                            .setNegativeButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // This branch never calls onView, so the app does not
                                            // move on while the download runs.
                                            startDownloadTask(
                                                    SplashActivity.this,
                                                    appBean.getDownloadURL());
                                        }
                                    })
                            // Back or a touch outside dismisses the dialog as 取消 does.
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    onView();
                                }
                            }).show();
                }

                @Override
                public void onNoUpdateAvailable() {
                    onView();
                }
            });
        }else {
           onView();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the crash manager before the activity is torn down.
        PgyCrashManager.unregister();
        super.onDestroy();
    }

    private void onView() {
        SharedPreferences sharedPreferences = getSharedPreferences("share",
                MODE_PRIVATE);
        // A missing key reads as true, so a fresh install sees the welcome screen once. The flag
        // is then stored as false with commit, which writes synchronously.
        Boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (isFirstRun) {
            startActivity(new Intent(SplashActivity.this, WellcomeActivity.class));
            // finish() does not end this method, so the preference write below still runs after
            // it.
            finish();
            edit.putBoolean("isFirstRun", false);
            edit.commit();
        } else {
            startActivity(new Intent(SplashActivity.this, NewMainActivity.class));
            finish();
        }
    }
}
