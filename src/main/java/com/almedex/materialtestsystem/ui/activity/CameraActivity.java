package com.almedex.materialtestsystem.ui.activity;

import com.almedex.materialtestsystem.utils.FindCameraUtil;

/**
 * Opens the front camera as CameraBackActivity does the back one, and returns its id with result
 * code 300.
 */
public class CameraActivity extends CameraBackActivity {

    @Override
    protected int findCamera() {
        return FindCameraUtil.FindFrontCamera();
    }

    @Override
    protected int resultCode() {
        return 300;
    }
}
