/*
 * Singleton that queries MediaStore on background threads, either for albums grouped by bucket
 * name or for the images of one album, newest first. Each worker stores its result in a shared
 * field and posts to one Handler, which calls the single registered callback. Every request
 * overwrites that callback, so only the latest caller receives results. The Handler is bound to
 * the looper of the thread that initializes the class.
 */
package com.solradex.widget.photo;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.solradex.base.common.LFApplication;

import java.util.ArrayList;

public class LFPhotoLoader {
    private static final String COLUMN_NAME_COUNT = "count";
    /**
     * Created eagerly when the class loads, which also creates mHandler on that thread.
     */
    private static final LFPhotoLoader instance = new LFPhotoLoader();
    private ArrayList<PhotoBean> mAllPhotoBean = new ArrayList<>();
    private ArrayList<ImageBean> mAllImageBean = new ArrayList<>();
    /**
     * Only one listener is kept; a new request drops the previous one.
     */
    private LoaderCallback mLoaderCallback;

    private LFPhotoLoader() {
    }

    public static LFPhotoLoader getInstance() {
        return instance;
    }

    public void getPhotoBeans(LoaderCallback callback) {
        setLoaderCallback(callback);
        // Each call starts a new thread; concurrent loads fill mAllPhotoBean together and can
        // interleave.
        new Thread(new LoadPhotoRunnable()).start();
    }

    public void getImageBean(PhotoBean bean, LoaderCallback callback){
        setLoaderCallback(callback);
        // A limit of 0 adds no limit clause, so the whole album is loaded.
        new Thread(new LoadImageRunnable(bean, 0)).start();
    }

    public class LoadPhotoRunnable implements Runnable {
        @Override
        public void run() {
            // A new list replaces the field, so a list already handed to a callback is not
            // modified by this load.
            mAllPhotoBean = new ArrayList<>();

            String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, "COUNT(*) AS " + COLUMN_NAME_COUNT};
            // 借助selection拼出GROUP BY，按相册分组统计
            String selection = MediaStore.Images.Media.DATA + " NOT LIKE ? and " +
                    MediaStore.Images.Media.SIZE + " >=? ) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            // GIFs are excluded here, so they are neither counted in COUNT(*) nor picked as an
            // album's path. Images smaller than 30720 bytes (30 KB) are excluded here and in the
            // per-album query.
            String[] selectionArgs = new String[]{"%.gif", String.valueOf(30720)};
            // The ") GROUP BY (" text relies on the selection being wrapped in parentheses in the
            // final SQL, so that the WHERE clause closes and one row per bucket comes back.
            Cursor cursor = LFApplication.getIns().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);
            while (cursor.moveToNext()) {
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA));
                //获取该图片的父路径名
                String parentName = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // The count comes from the COUNT(*) alias, so it is the number of images in that
                // bucket that passed the filter.
                int photoCount = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_COUNT));
                PhotoBean photoBean = new PhotoBean(parentName, photoCount, path);
                mAllPhotoBean.add(photoBean);
            }
            cursor.close();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    public class LoadImageRunnable implements Runnable {
        private PhotoBean mBean;
        private int mLimitNum;

        LoadImageRunnable(PhotoBean bean, int limitNum) {
            mBean = bean;
            mLimitNum = limitNum;
        }

        @Override
        public void run() {
            // A null album ends the run with no callback at all.
            if (mBean == null) {
                return;
            }
            mAllImageBean = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and " +
                    MediaStore.Images.Media.SIZE + " >=?";
            String[] selectionArgs = new String[]{mBean.getFolderName(), String.valueOf(30720)};
            // Results are newest first by date added; the same 30720-byte floor as the album query
            // applies.
            Cursor cursor = LFApplication.getIns().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, getSortOrder(mLimitNum));
            while (cursor.moveToNext()) {
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA));
                // GIFs are removed here in code rather than in the SQL selection.
                if (path.endsWith(".gif")) {
                    continue;
                }
                ImageBean imageBean = new ImageBean(path, "");
                mAllImageBean.add(imageBean);
            }
            cursor.close();
            if (mAllImageBean != null&& mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created without a looper argument, so messages run on the thread that initialized the class;
     * 0 delivers albums and 1 delivers images.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mLoaderCallback != null) {
                    mLoaderCallback.onPhotoResult(mAllPhotoBean);
                }
            } else if (msg.what == 1){
                if (mLoaderCallback != null) {
                    mLoaderCallback.onImageResult(mAllImageBean);
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * For example, 20 gives "date_added desc limit 20", while 0 or less gives only the descending
     * order.
     */
    private static String getSortOrder(int limitNum) {
        String sort = MediaStore.Images.Media.DATE_ADDED + " desc";
        if (limitNum > 0) {
            sort += (" limit " + limitNum);
        }
        return sort;
    }

    public interface LoaderCallback {
        void onPhotoResult(ArrayList<PhotoBean> photoBeanlist);

        void onImageResult(ArrayList<ImageBean> imagelist);
    }


    private void setLoaderCallback(LoaderCallback callback) {
        mLoaderCallback = callback;
    }

}
