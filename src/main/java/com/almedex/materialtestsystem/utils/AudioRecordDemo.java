/*
 * Samples the microphone for about one second and keeps a rough loudness reading for each buffer
 * read. getNoiseLevel opens an AudioRecord and starts a worker thread. The worker reads, turns
 * each buffer into 10·log10 of its mean square and appends that to list. Meanwhile the caller
 * blocks for 1 s and then clears isGetVoiceRun to stop the worker. getisTrue then judges the first
 * stored reading.
 */
package com.almedex.materialtestsystem.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordDemo {
    static final int SAMPLE_RATE_IN_HZ = 8000;//这是采样率
    private static final String TAG = "AudioRecord";
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Volatile so the worker sees the caller's write of false and leaves its loop.
     */
    volatile boolean isGetVoiceRun;
    //因为从AudioSource.MIC采集声音，所以我们就要授权   <uses-permission android:name="android.permission.RECORD_AUDIO" />
    AudioRecord mAudioRecord;
    List<Double> list = new ArrayList<Double>();

    public void getNoiseLevel() {
        // A second call while a run is active is ignored and only logs an error.
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        // Each run keeps only its own readings.
        list.clear();
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("sound", "mAudioRecord初始化失败");
            // No reading is taken, so getisTrue gives false.
            mAudioRecord.release();
            return;
        }

        isGetVoiceRun = true;
        // The worker keeps its own recorder, so a later call cannot have it released under it.
        final AudioRecord record = mAudioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record.startRecording();
                short[] buffer = new short[BUFFER_SIZE];
                while (isGetVoiceRun) {
                    //r是实际读取的数据长度，一般而言r会小于buffersize
                    int r = record.read(buffer, 0, BUFFER_SIZE);
                    // Each 16-bit product is at most 2^30 as an int, and the sum is kept in a long
                    // so a whole buffer of them cannot overflow.
                    long v = 0;
                    //将buffer内容取出进行平方和运算
                    for (int i = 0; i < buffer.length; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    //平方和除以数据总长度，得到音量大小，可以获取白噪声值
                    double mean = v / (double) r;
                    // Example: a mean square of 100 gives 10·log10(100) = 20, while an all-zero
                    // buffer gives log10(0) = -Infinity.
                    double volume = 10 * Math.log10(mean);
                    list.add(volume);
                    System.out.println("=======" + volume);
                    // Pauses up to 100 ms between reads.
                    synchronized (mLock) {
                        try {
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                record.stop();
                record.release();
                mAudioRecord = null;
            }
        }).start();
        // Blocks the calling thread for 1 s while the worker collects readings; the worker can
        // still add one more reading after this method returns.
        SystemClock.sleep(1000);
        isGetVoiceRun = false;

    }

    // 只看第一次采样的音量是否大于0
    public boolean getisTrue() {
        // For example, a first reading of 20 gives true, while -Infinity from an all-zero buffer
        // gives false.
        if (list.size() > 0) {
            return !(list.get(0) < 0 || list.get(0) == 0);
        }
        return false;
    }

    Object mLock = new Object();

}
