/*
 * Reads device facts and probes hardware for the detection checks: storage and RAM sizes as text,
 * sensor presence, GPS, Wi-Fi and Bluetooth switch state, front and back cameras, the back
 * camera's torch, su binaries and the CPU's maximum frequency. Each method is static and stands
 * alone. The ones without a Context fetch system services through context(), so the application
 * context must be available before they are called. Sysfs values come through readLine, which
 * returns a file's first line trimmed.
 */
package com.almedex.materialtestsystem.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;

import com.almedex.materialtestsystem.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The hardware checks. Those without a Context argument use MyApplication.getContext().
 */
public class TestUtils {

    /**
     * These are long constants so that n * GB in getSize is computed in long. In int, 512 * 2^30
     * would overflow.
     */
    private static final long GB = 1024L * 1024 * 1024;
    private static final long MB = 1024L * 1024;
    /**
     * Must stay in ascending order, because getSize takes the first entry that is large enough.
     */
    private static final int[] NOMINAL_SIZES = {2, 4, 8, 16, 32, 64, 128, 256, 512};
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/",
            "/system/sbin/", "/vendor/bin/", "/su/bin/"};
    private static final String CPU_DIR = "/sys/devices/system/cpu/cpu";
    private static final String MAX_FREQ = "/cpufreq/cpuinfo_max_freq";

    /**
     * Returns "" instead of throwing when the package manager does not know this package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Data plus system partition, rounded up to the nominal size, e.g. "16 GB".
     */
    public static String getSize() {
        // Sums the total capacity, not the free space, of the data and system partitions.
        long total = totalBytes(Environment.getDataDirectory()) + totalBytes(Environment.getRootDirectory());
        // Fallback for when the total exceeds every nominal size, so anything above 512 GB reports
        // "512 GB".
        int size = NOMINAL_SIZES[NOMINAL_SIZES.length - 1];
        for (int n : NOMINAL_SIZES) {
            // The first size not below the total wins. For example, 120 GB of data plus 5 GB of
            // system is 125 GB: the loop passes 64 and stops at 128. Exactly 16 GB gives 16,
            // because the test is >=.
            if (n * GB >= total) {
                size = n;
                break;
            }
        }
        return size + " GB";
    }

    private static long totalBytes(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Block count times block size gives the total bytes, both taken as long so large
        // partitions do not overflow.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Total RAM: "x.x GB" from 1 GB up, else "N MB".
     */
    public static String getTotalMemory() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // For example, 1.5 GB gives "1.5 GB", and Locale.US keeps the dot as the decimal
        // separator. 900 MB gives "900 MB", where the division drops any fraction of a megabyte.
        if (info.totalMem >= GB) {
            return String.format(Locale.US, "%.1f GB", (double) info.totalMem / GB);
        }
        return (info.totalMem / MB) + " MB";
    }

    public static boolean testGyroscope() {
        return sensorManager().getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    public static boolean testCompass() {
        return sensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    public static boolean testGPS() {
        // Reports whether the GPS provider is switched on, not whether a location fix can be
        // obtained.
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean testWIFI() {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    public static boolean testBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, which counts as a failure.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean hasFrontFacingCamera() {
        // FindCameraUtil's -1 is taken as no camera with that facing.
        return FindCameraUtil.FindFrontCamera() != -1;
    }

    public static boolean hasBackFacingCamera() {
        return FindCameraUtil.FindBackCamera() != -1;
    }

    /**
     * Switches the back camera's torch on and off again.
     */
    public static boolean testLight() {
        // Without a back camera there is no torch to test.
        int id = FindCameraUtil.FindBackCamera();
        if (id == -1) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Torch support is checked before use, and a null list of flash modes counts as no
            // torch.
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            // Switches the torch on and straight back off. Success means both setParameters calls
            // went through.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Releases the camera on every path so it is free for later checks and for the camera
            // screen.
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isRoot() {
        // Returns true as soon as a file named su exists in any listed directory. Only existence
        // is checked.
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The highest cpuinfo_max_freq over all cores, in kHz; 0 when none can be read.
     */
    public static int getCPUMaxFreqKHz() {
        int max = 0;
        // Walks cpu0, cpu1 and so on, and stops at the first missing index, so a gap in the
        // numbering hides higher cores.
        for (int i = 0; new File(CPU_DIR + i).exists(); i++) {
            try {
                // Cores whose file is missing, unreadable or not a number are skipped. For
                // example, cores reading 1800000 and 2400000 give 2400000.
                int freq = Integer.parseInt(readLine(CPU_DIR + i + MAX_FREQ));
                if (freq > max) {
                    max = freq;
                }
            } catch (Exception e) {
                // this core's file is missing or unreadable
            }
        }
        return max;
    }

    /**
     * cpu0's cpuinfo_max_freq as text (kHz); "" when unreadable.
     */
    public static String getMaxCpuFreq() {
        try {
            // Only cpu0 is read, so on devices with mixed cores this can be lower than
            // getCPUMaxFreqKHz.
            return readLine(CPU_DIR + 0 + MAX_FREQ);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readLine(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            // An empty file gives "", which Integer.parseInt rejects, so getCPUMaxFreqKHz skips
            // that core.
            return line == null ? "" : line.trim();
        } finally {
            // Closes the reader in finally so the file is released even when reading throws.
            reader.close();
        }
    }

    private static SensorManager sensorManager() {
        return (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
    }

    private static Context context() {
        return MyApplication.getContext();
    }
}
