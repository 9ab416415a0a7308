/*
 * Lazily builds one shared Qiniu UploadManager configured for chunked, resumable uploads whose
 * progress is recorded under Constants.VIDEO_TEMP. getInstance uses double-checked locking on the
 * volatile INSTANCE so concurrent callers build it at most once. If creating the FileRecorder
 * throws IOException, the trace is printed, null is returned, and the next call tries again from
 * scratch.
 */
package com.solradex.landlord.qiniu;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.solradex.landlord.base.Constants;

import java.io.File;
import java.io.IOException;

public class QiniuUploadManager {

    /**
     * Volatile so a thread seeing a non-null value outside the lock also sees the fully built
     * manager.
     */
    private static volatile UploadManager INSTANCE;

    private QiniuUploadManager() {
    }

    public static UploadManager getInstance() {

        if (INSTANCE == null) {
            // Locks on the library's UploadManager class object, not on this class.
            synchronized (UploadManager.class) {
                if (INSTANCE == null) {
                    try {
                        String dirPath = Constants.VIDEO_TEMP;

                        FileRecorder fileRecorder = new FileRecorder(dirPath);
                        // Record name joins the upload key with the reversed absolute path, so one
                        // key uploaded from two files keeps separate progress; e.g. key "a" and
                        // path "/x/y" give "a_._y/x/".
                        KeyGenerator keyGen = new KeyGenerator() {
                            @Override
                            public String gen(String key, File file) {
                                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                            }
                        };

                        // Files above 512 KB go in 256 KB chunks, e.g. a 1 MB file as four chunks;
                        // the later recorder(fileRecorder, keyGen) call is the one that installs
                        // the key generator.
                        Configuration configuration = new Configuration.Builder()
                                .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                                .connectTimeout(10)      // 链接超时（秒）
                                .responseTimeout(60)    // 服务器响应超时（秒）
                                .recorder(fileRecorder)             // recorder分片上传时，已上传片记录器
                                .recorder(fileRecorder, keyGen)
                                .zone(FixedZone.zone0)      // 设置区域
                                .build();
                        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
                        INSTANCE = new UploadManager(configuration);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return INSTANCE;
    }
}
