/*
 * Builds storage paths for app updates and patches, and starts the system installer for a
 * downloaded APK. The three path methods share one pattern: use LFIoOps.SD_ROOT_PATH when storage
 * is present, otherwise fall back to the external cache directory, then append a fixed folder
 * name, create that folder if it is missing, and return the path. installApk builds a view intent
 * for the APK, checks that some activity can handle it, and then starts it.
 */
package com.solradex.business.components.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.util.ToastUtil;
import com.solradex.ops.LFIoOps;

import java.io.File;
import java.util.List;

public class DownloaderHelper {

    /**
     * 获取下载更新文件保存路径<p>
     * sdcard --> 传入Context.getExternalCacheDir() --> 手机存储卡
     */
    public static String getApkFilePath(Context context) {
        String downPath;
        // With no storage and no external cache directory this returns null, while the two patch
        // methods return an empty string instead.
        if (LFIoOps.isHaveStorage()) {
            downPath = LFIoOps.SD_ROOT_PATH;
        } else {
            if (context.getExternalCacheDir() == null) return null;
            downPath = context.getExternalCacheDir().getPath() + File.separator;
        }
        downPath = downPath +
                "download";
        File download = new File(downPath);
        // mkdir creates only the last level and its result is only logged; the path is returned
        // either way.
        if (!download.isDirectory()) {
            boolean mk = download.mkdir();
            Logger.d("创建下载目录文件夹---" + mk);
        }
        return downPath;
    }


    /**
     * 获取热更新下载更新文件保存路径<p>
     * sdcard --> 传入Context.getExternalCacheDir() --> 手机存储卡
     */
    public static String getPatchFilePath(Context context, String url, long patchId) {
        String downPath;
        if (LFIoOps.isHaveStorage()) {
            downPath = LFIoOps.SD_ROOT_PATH;
        } else {
            if (context.getExternalCacheDir() == null) return "";
            downPath = context.getExternalCacheDir().getPath() + File.separator;
        }
        downPath = downPath +
                "patch";
        File download = new File(downPath);
        if (!download.isDirectory()) {
            boolean mk = download.mkdir();
            Logger.d("创建下载热更新文件夹---" + mk);
        }

        downPath += File.separator + patchId + "_" + getFileNameFormUrl(url);
        return downPath;
    }


    /**
     * 获取本地热更新补丁文件路径
     */
    public static String getLocalPatchFilePath(Context context) {
        String patchPath;
        if (LFIoOps.isHaveStorage()) {
            patchPath = LFIoOps.SD_ROOT_PATH;
        } else {
            if (context.getExternalCacheDir() == null) return "";
            patchPath = context.getExternalCacheDir().getPath() + File.separator;
        }
        patchPath = patchPath +
                "LocalPatch";
        File file = new File(patchPath);
        if (!file.isDirectory()) {
            boolean mk = file.mkdir();
            Logger.d("创建本地热更新文件夹---" + mk);
        }

        // The local patch always uses one fixed file name inside the LocalPatch folder.
        patchPath += File.separator + "patch_signed_7zip.zip";
        return patchPath;
    }


    /**
     * 安装最新版本应用
     */
    public static void installApk(Context context, File file) {
        if (file != null && file.exists() && file.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// android 7.0+ 使用fileprovider方式打开安装apk
                Uri uri = FileProvider.getUriForFile(context, "com.solradex.ua.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            // Checked first so that a missing installer produces a toast; any exception from
            // startActivity is only logged.
            if (!isApkInstallAvailable(intent, context)) {//判断APP能否调用手机安装器
                ToastUtil.show(context, "调用系统安装器失败，请重试");
                return;
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.e("Can not find Activity for application/vnd.android.package-archive");
            }

        } else {
            ToastUtil.show(context, "更新文件下载失败，请重试");
        }
    }

    private static String getFileNameFormUrl(String url) {
        // Returns the text after the last slash; a null or empty URL, a URL without a slash, or
        // one ending in a slash gives an empty name.
        if (TextUtils.isEmpty(url) || !url.contains("/")) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }


    private static boolean isApkInstallAvailable(Intent installIntent, Context context) {
        if (installIntent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
        // startActivity requires for implicit intents.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

}
