package com.almedex.materialtestsystem.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Tells whether the camera and the microphone can really be used, by trying them.
 */
public class PermissionTest {

    private static final int SAMPLE_RATE_IN_HZ = 44100;

    public static boolean isCameraPermission() {
        try {
            Camera camera = Camera.open();
            // open() gives null on a phone without a back camera; that is not a permission problem.
            if (camera != null) {
                camera.release();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVoicePermission() {
        AudioRecord record = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
