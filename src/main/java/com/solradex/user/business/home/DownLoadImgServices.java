/*
 * Downloads one bottom-bar image per started intent on the IntentService worker thread and reports
 * the outcome to BottomBarObserver under the caller's index. startTask packs the URL and index
 * into the intent, and onHandleIntent fetches the image at a fixed size. The Fresco callback
 * reports success only once the image is found in Fresco's cache.
 */
package com.solradex.user.business.home;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.listener.LoadFrescoListener;
import com.solradex.ops.LFUiOps;

public class DownLoadImgServices extends IntentService{

    public DownLoadImgServices() {
        super(DownLoadImgServices.class.getSimpleName());
    }


    public static void startTask(Context context, String url, int index) {
        Intent service = new Intent(context, DownLoadImgServices.class);
        service.putExtra("download_image_url", url);
        service.putExtra("download_index", index);
        context.startService(service);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("download_image_url");
        int index = intent.getIntExtra("download_index", 0);
        // Both requested dimensions are 19 dp converted to pixels for the current display.
        int px = LFUiOps.dip2px(getApplicationContext(),19.0F);
        downLoadImg(url,px,px,index);
    }


    /**
     * 从网络中拉取下载图片
     */
    public void downLoadImg(final String url, final int reqWidth, final int reqHeight, final int index) {
        FrescoHelper.getFrescoImg(getApplicationContext(), url, reqWidth, reqHeight,
                new LoadFrescoListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        boolean cached = FrescoHelper.isCached(getApplicationContext(), Uri.parse(url));
                        // A success whose URL is not found in the cache starts the same request
                        // again, with no retry limit. The index is therefore reported only after a
                        // cached success or a failure.
                        if(cached){
                            Logger.i("在onHandleIntent中回调index:::"+index+"--------------------value:::true-----------"+url);
                            BottomBarObserver.getInstance().update(index,true);
                        }else{
                            downLoadImg(url,reqWidth,reqHeight,index);
                            Logger.i("在onHandleIntent中回调，递归一次-----------"+url);
                        }
                    }

                    @Override
                    public void onFail() {
                        Logger.i("在onHandleIntent中回调index:::"+index+"--------------------value:::false-----------"+url);
                        // A failure records false, which stops the observer from notifying until
                        // this index later succeeds.
                        BottomBarObserver.getInstance().update(index,false);
                    }
                });
    }
}
