package com.almedex.materialtestsystem.utils;

import android.hardware.Camera;

/**
 * Finds the id of the first camera facing a given way; -1 when there is none.
 */
public class FindCameraUtil {

    public static int FindBackCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static int FindFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
