/*
 * Shows a grid of image paths passed in the fragment arguments and returns either one tapped path
 * or a processed multi-selection. In single mode a tap hands the path to the listener. In choose
 * mode taps toggle flags in the adapter, capped by maxChooseNum minus currentChooseNum, and the
 * complete button starts a worker thread. The worker reads each image's EXIF orientation, writes a
 * new file under parentPath, and posts show, progress and dismiss messages to a main-looper
 * handler. Dismissal sets the activity result to the new paths and finishes the activity.
 */
package com.solradex.base.component.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.R;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.base.util.BitmapUtils;

import java.util.ArrayList;

public class LFBasePhotoSelectFrag extends LFBasePhotoFrag implements AdapterView.OnItemClickListener {

    public static final String TAG = "LFBasePhotoSelectFrag";

    private GridView mSelectGridView;

    private ProgressBar mProgressBar;
    private Dialog mDialog;

    /**
     * Overwritten in init from the arguments, where a missing key reads as false.
     */
    public boolean isChooseList = true;

    private TextView mCompleteView;

    private LFBaseSelectPhotoAdapter mAdapter;

    private ImageLoader mImageLoader;

    public ArrayList<String> mPathList;

    /**
     * Count already chosen before this screen; the remaining allowance is maxChooseNum minus this.
     */
    int currentChooseNum;

    /**
     * Upper limit per round, 10 when the argument is absent.
     */
    int maxChooseNum;
    //仅包括,直接选择图片的情况
    private boolean isSelectPhoto = false;
    /**
     * Output paths written by the worker thread, in the order processed; these, not the original
     * paths, are returned as filePaths.
     */
    private ArrayList<String> notifyList = new ArrayList<>();
    //父目录
    String parentPath;

    private LFTitleBarView selectphototitle;

    private RelativeLayout albumlayout;

    private LFBasePhotoSelectListener mListener;

    public void setListener(LFBasePhotoSelectListener mSelectListener) {
        this.mListener = mSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the shared loader with the default configuration only if nothing has initialized
        // it yet, so an existing app-wide configuration is kept.
        mImageLoader = ImageLoader.getInstance();
        if (mImageLoader.isInited()) {

        } else {
            mImageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    public void init() {
        // Requires arguments holding a non-null mPathList, whose size drives both the selection
        // array and the grid.
        mPathList = getArguments().getStringArrayList("mPathList");
        isChooseList = getArguments().getBoolean("isChooseList");
        parentPath = getArguments().getString("parentPath");
        currentChooseNum = getArguments().getInt("currentChooseNum", 0);
        maxChooseNum = getArguments().getInt("maxChooseNum", 10);
        mAdapter = new LFBaseSelectPhotoAdapter(getActivity(), mPathList, mImageLoader);
        mAdapter.setChooseList(isChooseList);
        if (isChooseList) {
            // One flag per path, all false at first, indexed by grid position.
            mAdapter.setmSelectArrray(new boolean[mPathList.size()]);
            mCompleteView.setVisibility(View.VISIBLE);
        }
        mSelectGridView.setAdapter(mAdapter);
        mSelectGridView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getLFBasePhotoAct() != null) {
            getLFBasePhotoAct().addPhotoFrag(this);
        }

        // Runs here rather than in onCreate because it uses mCompleteView and mSelectGridView,
        // which onCreateView has already filled in by this point in the lifecycle.
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_frag_lf_base_select_photo, null);
        initView(view);
        initListener();
        return view;
    }

    private void initListener() {
        mCompleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComplete();
            }
        });
    }

    private void onClickComplete() {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // Collected in grid order, so the result follows mPathList order rather than tap order.
        ArrayList<String> selectList = new ArrayList<>();
        for (int i = 0; i < mPathList.size(); i++) {
            if (mAdapter.isChooseList(i)) {
                selectList.add(mPathList.get(i));
            }
        }
        // With nothing chosen, a one-button dialog tells the user to pick a picture and no work
        // starts.
        if(selectList.size()==0){
            DialogExchangeModel.DialogExchangeModelBuilder exchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "SINGLE");
            exchangeModelBuilder.setBackAble(true).setSpaceAble(true).setDialogContext("您还有没有选择图片").setSingleText("确定");
            LFDialogOps.showDialogFragment(getChildFragmentManager(), exchangeModelBuilder.create(), this);
        }else {
            updatePhotoListOnWork(selectList);
        }

    }

    private void initView(View view) {
        albumlayout = (RelativeLayout) view.findViewById(R.id.album_layout);
        mSelectGridView = (GridView) view.findViewById(R.id.select_grid);
        mCompleteView = (TextView) view.findViewById(R.id.photo_select_complete);
        selectphototitle = (LFTitleBarView) view.findViewById(R.id.select_photo_title);
    }

    public class UpdatePhotoListOnWorkThread extends Thread {
        ArrayList<String> list;

        public UpdatePhotoListOnWorkThread(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public void run() {
            super.run();
            updatePhotoList(list);
        }
    }

    public void updatePhotoListOnWork(ArrayList<String> list) {
        // Each call starts a new thread that runs updatePhotoList.
        new UpdatePhotoListOnWorkThread(list).start();
    }

    /**
     * Runs off the main thread; all UI work goes through mHandler. Any failure is only printed,
     * so the dialog stays open and the activity is not finished.
     */
    public void updatePhotoList(ArrayList<String> list) {
        try {
            mHandler.sendEmptyMessage(Message_ShowDialog);
            int index = 0;
            for (String bitmapPath : list) {
                index++;

                /**
                 * 判断bitmap的方向
                 */
                String peepPath = parentPath + System.currentTimeMillis() + ".jpg";
                // The target name is parentPath followed directly by the current time in
                // milliseconds, so parentPath needs its own trailing separator; the orientation
                // tag, defaulting to normal when absent, is passed with both paths to BitmapUtils.
                ExifInterface exif = new ExifInterface(bitmapPath);
                int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                BitmapUtils.getSubmitString(bitmapPath, peepPath, result);

                notifyList.add(peepPath);
                // Float division before scaling, since integer division would stay 0 until the
                // end: at item 2 of 3, 2/3 × 100 = 66.67, truncated to 66; the last item always
                // gives 100.
                int percent = (int) (((float) index / list.size()) * 100);
                mHandler.sendMessage(mHandler.obtainMessage(Message_Update_Progress, percent));
            }
            mHandler.sendMessage(mHandler.obtainMessage(Message_Dismiss_Dialog, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int Message_ShowDialog = 0x000;
    private static final int Message_Update_Progress = 0x001;
    private static final int Message_Dismiss_Dialog = 0x002;

    /**
     * Bound to the main looper so the worker thread can drive the dialog; messages run in the
     * order sent, so the dialog exists before any progress update arrives.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Message_ShowDialog:
                    showProgressDialog();
                    break;
                case Message_Update_Progress:
                    // obj is the boxed Integer percent sent by updatePhotoList.
                    int progress = (int) msg.obj;
                    updateProgress(progress);
                    break;
                case Message_Dismiss_Dialog:
                    dismissDialog();
                    break;
            }
        }
    };

    @UiThread
    public void showProgressDialog() {
        if (getActivity() != null) {
            if (mDialog == null) {
                mDialog = new Dialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            // A fresh content view is inflated on each show even when the dialog is reused, so
            // mProgressBar refers to the bar currently on screen.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.base_view_frag_deal_photo, null);
            mProgressBar = (ProgressBar) view.findViewById(R.id.photo_deal_progress);
            mDialog.setContentView(view);
            mDialog.show();
        }
    }

    @UiThread
    public void updateProgress(int progress) {
        // Relies on showProgressDialog having set mProgressBar earlier.
        mProgressBar.setProgress(progress);
    }

    @UiThread
    public void dismissDialog() {

        // Created on the calling thread, which is the main thread when reached through mHandler,
        // so the delayed task also runs there.
        Handler handler = new Handler();
        // Closing the dialog and returning the result happen 300 ms after the final message.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // The result is set and the activity finished only when a listener is registered;
                // the bundle goes under the extra key data with filePaths inside.
                if (mListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("filePaths",notifyList);

                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", bundle));
                    getActivity().finish();
                }
            }
        }, 300);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isChooseList) {
            // Example: maxChooseNum 10 and currentChooseNum 3 give 7; with 7 flagged, tapping an
            // unflagged cell shows the limit dialog, while tapping a flagged one still clears it.
            int canChooseNum = maxChooseNum - currentChooseNum;
            /**
             * 每次不能选择超过*张
             */
            boolean isChoosed = mAdapter.isChooseList(position);

            if (!isChoosed && mAdapter.getChooseListNumber() >= canChooseNum) {

                DialogExchangeModel.DialogExchangeModelBuilder exchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "SINGLE");
                exchangeModelBuilder.setBackAble(true).setSpaceAble(true).setDialogContext("每次最多选择" + maxChooseNum + "张照片");
                LFDialogOps.showDialogFragment(getChildFragmentManager(), exchangeModelBuilder.create(), this);
            } else {
                // Toggles the flag, and the adapter then redraws the grid.
                mAdapter.updateSelectStatus(position, isChoosed ? false : true);
            }
        } else {
            /**
             * 如果是直接选择照片
             */
            if (!isSelectPhoto) {
                // Only the first tap is handled, because isSelectPhoto is set after it whether or
                // not a listener exists.
                if (mListener != null) {
                    mListener.onSelected(mPathList.get(position));
                    // The listener receives the raw path string, then onBack is called with TAG.
                    onBack(TAG);
                }
                isSelectPhoto = true;
            }
        }

    }

    /**
     * 后退
     */
    @Override
    public boolean onBackPressFrag() {
        // Reports a cancel to the listener and returns true on every back press.
        if (mListener != null) {
            mListener.onCanceled();
        }
        return true;
    }
}
