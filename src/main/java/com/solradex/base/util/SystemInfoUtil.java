/*
 * Collects text descriptions of the device for debug screens. Ping runs as a separate process with
 * its output captured, device and network facts come from Build, DisplayMetrics and
 * ConnectivityManager, and memory, processor and kernel facts are the raw text of the matching
 * /proc files. All readers share read, which returns every line followed by a newline and closes
 * the reader. Failures come back as message text rather than exceptions.
 */
package com.solradex.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Device, network, memory, processor and kernel facts for the debug screens.
 */
public class SystemInfoUtil {

    /**
     * Runs the system ping against the host and returns what it printed.
     */
    public static String getPingInfo(String host) {
        Process process = null;
        try {
            // Sends at most 4 packets with a 10 second deadline; stderr is merged in, so ping's
            // own error messages appear in the output.
            process = new ProcessBuilder("ping", "-c", "4", "-w", "10", host)
                    .redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so a full output pipe cannot block the
            // process.
            String output = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
            process.waitFor();
            return output;
        } catch (IOException e) {
            return "ping failed: " + e.getMessage();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so the
            // calling thread still sees it.
            Thread.currentThread().interrupt();
            return "ping interrupted";
        } finally {
            if (process != null) {
                // Runs on every path, so no ping process outlives this call.
                process.destroy();
            }
        }
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "品牌: " + Build.BRAND + "\n"
                + "型号: " + Build.MODEL + "\n"
                + "厂商: " + Build.MANUFACTURER + "\n"
                + "系统版本: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "屏幕: " + dm.widthPixels + "x" + dm.heightPixels + " density " + dm.density;
    }

    public static String getNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no connection, the same as no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络连接";
        }
        // For example, the type name "WIFI" or "MOBILE", with the subtype name such as "LTE".
        return "类型: " + info.getTypeName() + " " + info.getSubtypeName() + "\n"
                + "状态: " + info.getState();
    }

    public static String getMemoryInfo() {
        // Kernel-provided text, returned as it is line by line.
        return readFile("/proc/meminfo");
    }

    public static String getCpuInfo() {
        return readFile("/proc/cpuinfo");
    }

    public static String getVersionInfo() {
        return readFile("/proc/version");
    }

    private static String readFile(String path) {
        try {
            // A missing or unreadable file comes back as a message naming the path.
            return read(new BufferedReader(new FileReader(new File(path))));
        } catch (IOException e) {
            return "无法读取 " + path;
        }
    }

    private static String read(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            // Closed even when reading fails, before the IOException goes on to the caller.
            reader.close();
        }
        return sb.toString();
    }
}
