/*
 * Falls back to a locally stored hotfix patch, and shows the dialogs that ask the user to exit
 * after a patch has loaded. checkPatchInfo validates the online patch info and checks whether its
 * file is already on disk. When the info is invalid, or its file is already present, the local
 * patch path goes to installPatch, which only confirms that the file exists.
 */
package com.solradex.business.components.upgrade.hotfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.net.business.model.UpdatePatchInfo;

import java.io.File;

public class LFHotfixDoer {

    //线程安全的懒汉模式+double check
    private static volatile LFHotfixDoer singleton = null;
    private LFHotfixDoer() {}
    public static LFHotfixDoer getInstance() {
        if (singleton == null) {
            synchronized (LFHotfixDoer.class) {
                if (singleton == null) {
                    singleton = new LFHotfixDoer();
                }
            }
        }
        return singleton;
    }

    public void checkPatchInfo(Context context, UpdatePatchInfo mUpdatePatchInfo) {

        boolean result = isValidPatch(context, mUpdatePatchInfo);
        // Short-circuit evaluation matters: hasSameFile dereferences the patch info, so it runs
        // only after isValidPatch has ruled out null.
        if (!result || hasSameFile(context, mUpdatePatchInfo)) {//在线热更新不存在  准备检查本地热更新文件

            Logger.d("在线热更新不存在，准备检查本地热更新文件");
            String fileName = DownloaderHelper.getLocalPatchFilePath(context);
            LFHotfixDoer.getInstance().installPatch(context, fileName);
        }
    }

    private boolean isValidPatch(Context context, UpdatePatchInfo mUpdatePatchInfo) {

        // Null info and info that fails its own isValid check are both treated as no online patch.
        if (mUpdatePatchInfo == null || !mUpdatePatchInfo.isValid()) {

            return false;
        }
        return true;
    }


    public  void installPatch(Context context, String patchFile) {

        // A null or empty path returns silently; a path that is missing or is not a regular file
        // is logged as an error.
        if (TextUtils.isEmpty(patchFile)) return;
        File file = new File(patchFile);

        if (!file.exists() || !file.isFile()) {
            Logger.e("热更新文件不存在！！！！！！！");
        }
    }

    public void showHotFixOkDialog(Context context, DialogInterface.OnClickListener ok,
                                   DialogInterface.OnClickListener cancel) {

        new AlertDialog.Builder(context).setMessage("热更新已经加载完毕，需要完全退出应用才能生效")

                .setNegativeButton("继续使用", cancel)
                .setPositiveButton("退出应用", ok)
                .create().show();
    }

    /**
     * The dialog is non-cancelable and has a single neutral button, so it can only be left through
     * that button's listener.
     */
    public void mustExitDialog(Context context,

                               DialogInterface.OnClickListener cancel) {

        new AlertDialog.Builder(context).setMessage("热更新已经加载完毕，需要完全退出应用才能生效")
                .setNeutralButton("退出应用", cancel)
                .setCancelable(false)
                .create().show();
    }

    private boolean hasSameFile(Context context, UpdatePatchInfo mUpdatePatchInfo) {

        // The path comes from the patch URL and patch version.
        String fileName = DownloaderHelper.getPatchFilePath(context, mUpdatePatchInfo.getFileUrl(), mUpdatePatchInfo.getPatchVersion());

        // Returns true only when the path is non-empty and names an existing regular file.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.isFile() && file.exists()) {

                return true;
            }
        }
        return false;
    }
}
