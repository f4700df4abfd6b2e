/*
 * Runs a permission round-trip for another activity. startActivityForResult passes the permission
 * names as a string-array extra. onCreate keeps only those PermissionsChecker reports as lacking,
 * then either finishes at once as granted or asks the system for them. onRequestPermissionsResult
 * finishes with a result code that the caller receives in onActivityResult under its own request
 * code.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.almedex.materialtestsystem.utils.PermissionsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the given permissions that are not yet granted and finishes with PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED as its result code.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * requestCode belongs to the caller; this activity's own request to the system uses
     * PERMISSION_REQUEST_CODE, and the two never mix.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expected to be present: a start without the extra leaves this null, and the loop below
        // throws NullPointerException.
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        PermissionsChecker checker = new PermissionsChecker(this);
        List<String> missing = new ArrayList<>();
        // If CAMERA and RECORD_AUDIO are asked for and CAMERA is already granted, only
        // RECORD_AUDIO goes to the system.
        for (String permission : permissions) {
            if (checker.lacksPermissions(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            allGranted();
        } else {
            // The system's answer comes back through onRequestPermissionsResult. The request code
            // isn't checked there, since this is the only request the activity makes.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted: counted as denied.
        boolean granted = grantResults.length > 0;
        // One denial among several results is enough: [GRANTED, DENIED] finishes with
        // PERMISSIONS_DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            allGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private void allGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
