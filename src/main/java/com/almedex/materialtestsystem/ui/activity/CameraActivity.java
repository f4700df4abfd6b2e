package com.almedex.materialtestsystem.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.utils.FindCameraUtil;

/**
 * Opens the front camera, shows its preview for about one second, then returns the chosen camera
 * id to the caller (result code 300, extra "data") and closes. The front-camera twin of
 * CameraBackActivity.
 */
public class CameraActivity extends AppCompatActivity {

    SurfaceHolder mSurfaceHolder;
    Camera mCamera;
    SurfaceView mSurface;
    private boolean isView;
    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mSurface = (SurfaceView) findViewById(R.id.camera);
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Opens the camera and starts the preview only on the first surface.
                if (!isView) {
                    testFrontCamera();
                }
                if (mCamera != null && !isView) {
                    try {
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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

                Intent data = new Intent();
                data.putExtra("data", cameraId);
                setResult(300, data);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 测试前置摄像头
     */
    private void testFrontCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        cameraId = FindCameraUtil.FindFrontCamera();
        mCamera = Camera.open(cameraId);
    }
}
