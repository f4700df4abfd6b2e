/*
 * Opens the camera picked by findCamera once the preview surface exists and shows its preview. One
 * second after onCreate it releases the camera and returns the camera id as the activity result.
 * The surface callback, the delayed Runnable and onDestroy all share mCamera: each releases it
 * only when it is non-null and then nulls it, so whichever runs first frees it and the others skip
 * it. A failed open or preview turns cameraId into -1.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.utils.FindCameraUtil;

public class CameraBackActivity extends AppCompatActivity {

    SurfaceHolder mSurfaceHolder;
    Camera mCamera;
    SurfaceView mSurface;
    private final int CAMERA_FRONT = 1;
    private final int CAMERA_BACK = 0;
    /**
     * Set once a preview has been attempted, so a recreated surface neither reopens the camera nor
     * restarts the preview.
     */
    private boolean isView;
    private int cameraIndex;
    /**
     * Returned to the caller: the id findCamera chose, or -1 when the open or the preview failed.
     */
    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mSurface = (SurfaceView) findViewById(R.id.camera);
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // On a failed open mCamera stays null, so the preview block below is skipped.
                if (!isView) {
                    testBackCamera();
                }
                if (mCamera != null && !isView) {
                    try {
                        // A quarter turn, so the preview shows upright in portrait.
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A preview that cannot start is returned as a failed camera.
                        cameraId = -1;
                    }

                    // Set even after a failed preview, so no later surfaceCreated retries.
                    isView = true;
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
        //延时1秒，关闭此Activity，显示结果到测试界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);

                    mCamera.stopPreview();

                    mCamera.release();

                    mCamera = null;
                }

                // The caller reads the id from the "data" extra with resultCode(), 200 for this one.
                Intent data = new Intent();
                data.putExtra("data", cameraId);
                setResult(resultCode(), data);
                finish();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera if neither the timer nor surfaceDestroyed did so first.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 测试后置摄像头
     */
    private String testBackCamera() {
        // Releases any camera still held before opening, since Camera.open fails on a camera that
        // is already open.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // This is also the id the caller receives when the open succeeds.
        cameraId = findCamera();
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Held by another app or absent: returned as id -1, a failed camera.
            cameraId = -1;
            return "不正常";
        }
        return "正常";
    }

    /** The camera to open; CameraActivity opens the front one. */
    protected int findCamera() {
        return FindCameraUtil.FindBackCamera();
    }

    /** The result code that the caller reads for this camera. */
    protected int resultCode() {
        return 200;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
