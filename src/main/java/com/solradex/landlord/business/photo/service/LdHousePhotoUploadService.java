/*
 * Uploads a house's listing photos one at a time in the background and reports progress by
 * broadcast. Each start command unpacks up to seven image lists and a house id from the intent
 * extras and queues the images that still need uploading. It starts an upload only if no chain is
 * already running. Each finished request, successful or not, removes its item from the queue,
 * bumps the completed count, broadcasts a percentage, records progress in the local photo database
 * and then sends the next queued item. When the queue empties the service broadcasts 100 with a
 * finished status and stops itself, and onDestroy marks the house's row as stopped and toasts a
 * summary of failures.
 */
package com.solradex.landlord.business.photo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnLoadCompleteListener;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.database.photo.LdDBHousePhotoMsgUtil;
import com.solradex.landlord.model.LdHousePotoEntity;
import com.solradex.landlord.model.LdProcessEntity;
import com.solradex.landlord.model.request.photo.LdHousePublishPhotoRequest;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.landlord.util.IOUtils;
import com.solradex.net.ops.LFUserInfoOps;

import java.util.ArrayList;

public class LdHousePhotoUploadService extends Service
{
    private static final String TAG = LdHousePhotoUploadService.class.getSimpleName();


    /**
     * Upload queue whose head is the item currently in flight; an item is removed only when its
     * request ends, so size() also counts the in-flight image.
     */
    ArrayList<LdHouseImgItem> mData;
    /**
     * Items whose request came back with a non-success response or a network error; kept for the
     * service's lifetime and read in onDestroy to build the toast.
     */
    ArrayList<LdHouseImgItem> mFailedData;
    /**
     * Uploads finished in the current run, successful or not; getData compares it with totalNum
     * (num < totalNum) to tell whether a chain is still running.
     */
    int num = 0;
    /**
     * Finished plus queued count for the current run, used as the divisor of the progress
     * percentage.
     */
    int totalNum = 0;


    private static final int LOADIMG_SUCCESS = 1;
    private static final int LOADIMG_FAILED = 2;
    private static final int LOADIMG_ERROR = 3;

    private static final int LOADIMG_DESTORY = 4;


    NetworkManager networkManager;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the service; it only carries the delayed completion broadcast.
     */
    Handler mHandler = new Handler();
    ArrayList<LdHouseImgItem> bedRoomList, parlourList, kitchenList, toiletList, deedList, idcardList;
    LdDBHousePhotoMsgUtil dbHousePhotoMsgUtil;
    /**
     * Read from the intent extras and sent with every request, progress broadcast and database
     * row.
     */
    long houseId;
    Intent intent;
    ArrayList<LdHouseImgItem> firstPhotoList;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can only be started, not bound; all input arrives
        // through onStartCommand.
        return null;
    }

    @Override
    public void onCreate()
    {
        mData = new ArrayList<LdHouseImgItem>();
        mFailedData = new ArrayList<LdHouseImgItem>();
        networkManager = NetworkManager.getInstance(this);
        dbHousePhotoMsgUtil = LdDBHousePhotoMsgUtil.getInstance();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Each start command reloads the lists and queues their images; a new upload chain starts
        // only when none is in flight.
        getData(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void getData(Intent intent)
    {
        this.intent = intent;
        if (intent != null)
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                // Each list field is replaced on every start that carries extras; a missing key
                // yields null and that list is skipped below.
                firstPhotoList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("ftp");
                bedRoomList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("bed");
                kitchenList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("kit");
                parlourList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("parl");
                toiletList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("toil");
                deedList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("deed");
                idcardList = (ArrayList<LdHouseImgItem>) bundle.getSerializable("idcard");
                houseId = bundle.getLong("houseid", 1);
            }
            if (firstPhotoList != null)
            {
                addData(firstPhotoList);
            }
            if (bedRoomList != null)
            {
                addData(bedRoomList);
            }
            if (kitchenList != null)
            {
                addData(kitchenList);
            }
            if (parlourList != null)
            {
                addData(parlourList);
            }
            if (toiletList != null)
            {
                addData(toiletList);
            }
            if (deedList != null)
            {

                addData(deedList);
            }
            if (idcardList != null)
            {
                addData(idcardList);
            }
            // Worked example: with nothing running, num equals totalNum, so num resets to 0; if 5
            // images are queued, totalNum becomes 5 and the first upload starts. If another start
            // arrives after 2 finished (num 2, totalNum 5, 3 still in mData including the
            // in-flight one) and adds 4 images, totalNum becomes 2 + 7 = 9, no second chain
            // starts, and progress continues from 2 of 9.
            boolean uploading = num < totalNum;
            if (!uploading)
            {
                num = 0;
            }
            totalNum = num + mData.size();
            // Only the head is sent here; each completion pulls the next one, so requests go out
            // one after another rather than in parallel.
            if (!uploading && mData.size() != 0)
            {
                loadPotoData(mData.get(0));
            }


        }

    }

    private void postUploadImage(int what, Message msg)
    {
        if (what == LOADIMG_SUCCESS)
        {
            msg.getData();
            Intent intent = new Intent("com.lifang.uploadimage");
            intent.putExtras(msg.getData());
            sendBroadcast(intent);
            if (mData.size() > 0)
            {
                loadPotoData(mData.get(0));
            }
        } else if (what == LOADIMG_FAILED)
        {
            msg.getData();
            Intent intent = new Intent("com.lifang.uploadimage");
            intent.putExtras(msg.getData());
            sendBroadcast(intent);
            if (mData.size() > 0)
            {
                loadPotoData(mData.get(0));
            }
        } else if (what == LOADIMG_ERROR)
        {
            msg.getData();
            Intent intent = new Intent("com.lifang.uploadimage");
            intent.putExtras(msg.getData());
            sendBroadcast(intent);
            if (mData.size() > 0)
            {
                loadPotoData(mData.get(0));
            }
        }
    }

    /**
     * Builds the request from the item (image type, house id, image name as description, current
     * user id and the whole file read into memory) and posts it. A non-success response and the
     * error callback both record the item as failed, and every outcome goes through
     * onUploadImageEnd so the chain keeps moving.
     */
    public void loadPotoData(final LdHouseImgItem item)
    {

        LdHousePublishPhotoRequest housePublishPhotoRequest = new LdHousePublishPhotoRequest();
        housePublishPhotoRequest.setImgType(item.getImgStype());
        housePublishPhotoRequest.setHouseId((int) houseId);
        housePublishPhotoRequest.setDesc(item.getImgName());
        housePublishPhotoRequest.setGuestId((int) LFUserInfoOps.getUserId());
        housePublishPhotoRequest.setFileBytes(IOUtils.getBytesFromFile(item.getImgUrl()));
        networkManager.loadData("houseres/uploadPicNew.rest", -1, housePublishPhotoRequest, LdHousePublishPhotoResponse.class, new OnReceivedDataListener<LdHousePublishPhotoResponse>()
        {
            @Override
            public void onReceivedData(LdHousePublishPhotoResponse response)
            {
                if (response.succeeded())
                {
                    onUploadImageEnd(item);
                } else
                {
                    mFailedData.add(item);
                    onUploadImageEnd(item);
                }
            }
        }, new OnReceivedErrorListener()
        {
            @Override
            public void onReceivedError(PeonyError error)
            {
                mFailedData.add(item);
                onUploadImageEnd(item);
            }
        }, new OnLoadCompleteListener()
        {
            @Override
            public void onLoadComplete()
            {
            }
        }, null);
    }

    private void onUploadImageEnd(LdHouseImgItem item)
    {

        // Removal matches the item object, so the finished item is dropped wherever it sits in the
        // queue, normally at the head.
        mData.remove(item);
        LdProcessEntity ldProcessEntity = new LdProcessEntity();
        num++;
        // Integer percentage of finished images: 2 finished of 9 gives 200 / 9 = 22, and the last
        // item gives exactly 100.
        int progress = (num * 100) / totalNum;
        ldProcessEntity.setProcess(progress + "");
        ldProcessEntity.setHouseId(houseId);
        // true marks an in-progress update; the completion broadcast below sends 100 with false.
        ldProcessEntity.setStatus(true);
        Intent intent = new Intent("com.lifang.uploadimage");
        Bundle bundle = new Bundle();
        bundle.putSerializable("num", ldProcessEntity);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        LdHousePotoEntity housePotoEntity = new LdHousePotoEntity();
        housePotoEntity.setHouseId(houseId + "");
        housePotoEntity.setImgType(item.getImgStype() + "");
        housePotoEntity.setFilePath(item.getImgUrl());
        housePotoEntity.setImageTotal(totalNum);
        housePotoEntity.setImageIndex(num);
        housePotoEntity.setStatus(1);//正在上传的是1，停止上传的是0
        // The photo table is looked up by house id; an existing row is updated with the new index
        // and total, otherwise a new row is inserted.
        boolean isflag = dbHousePhotoMsgUtil.query(getApplicationContext(), (int) houseId);
        if (isflag)
        {
            dbHousePhotoMsgUtil.updateHousePhotoMsgTable(getApplicationContext(), housePotoEntity);
        } else
        {
            dbHousePhotoMsgUtil.insertHousePhotoMsgTable(getApplicationContext(), housePotoEntity);
        }
        if (mData.size() > 0)
        {
            loadPotoData(mData.get(0));
        } else
        {
            // With the queue empty, waits 500 ms on the handler before sending the final broadcast
            // and stopping the service.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent("com.lifang.uploadimage");
                    Bundle bundle = new Bundle();
                    LdProcessEntity ldProcessEntity = new LdProcessEntity();
                    ldProcessEntity.setProcess(100 + "");
                    ldProcessEntity.setHouseId(houseId);
                    ldProcessEntity.setStatus(false);
                    bundle.putSerializable("num", ldProcessEntity);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                    stopSelf();
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy()
    {
        // Marks the house's database row as stopped (status 0) whatever the outcome, then toasts
        // either the number of failed photos or a success message.
        dbHousePhotoMsgUtil.updateStatusPhotoMsgTable(getApplicationContext(), 0, String.valueOf(houseId));
        if (mFailedData.size() != 0)
        {
            ToastUtil.show(getApplicationContext(), "共" + mFailedData.size() + "张照片没有上传成功!");
        } else
        {
            ToastUtil.show(getApplicationContext(), "照片上传成功!");
        }
    }

    /**
     * A list with zero or one entry queues nothing.
     */
    public void addData(ArrayList<LdHouseImgItem> data)
    {
        // the first entry of each list is skipped; only images not yet on the server are queued
        if (data.size() > 1)
        {
            for (int i = 1; i < data.size(); i++)
            {
                if (!data.get(i).isFromNet())
                {
                    mData.add(data.get(i));
                }
            }
        }
    }
}
