/*
 * Shows the images of one album in a grid and turns the chosen ones into new JPEG files. init
 * reads an LFPhotoArg and a PhotoBean from the arguments and asks LFPhotoLoader for that album's
 * images; the loader's callback stores them in mAllImageList and updateUi binds
 * LFBaseSelectPhotoAdapter. In multi-select mode taps toggle selection up to a limit and the
 * complete button submits them; otherwise a single tap submits that image at once. Conversion runs
 * on a worker thread that posts messages to mHandler on the main looper, which opens, advances and
 * finally dismisses a progress dialog. On dismissal notifyList is delivered either to the listener
 * or as the activity result.
 */
package com.solradex.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solradex.base.util.BitmapUtils;
import com.solradex.base.util.ToastUtil;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.R;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.ArrayList;

/**
 * 照片选择界面
 * 主要提供照片选择的功能
 */

public class LFBasePhotoSelectFrag extends LFBasePhotoFrag implements AdapterView.OnItemClickListener {
    public static final String TAG = "LFBasePhotoSelectFrag";
    private LFBasePhotoSelectListener mListener;
    private GridView mSelectGridView;
    private LFBaseSelectPhotoAdapter mAdapter;
    private TextView mCompleteView;
    private ArrayList<ImageBean> mAllImageList;
    private LFPhotoArg mLFPhotoArg;
    private ProgressBar mProgressBar;
    private BaseDialogFragment mProgressDialog;

    public void setListener(LFBasePhotoSelectListener listener) {
        mListener = listener;
    }


    public void init() {
        // Both an LFPhotoArg stored by LFPhotoArg.putIn and a PhotoBean under "Photo" are
        // required; if either is missing a toast is shown, the host activity is finished and
        // nothing is loaded.
        if (getArguments() == null || LFPhotoArg.extract(getArguments()) == null || getArguments().getParcelable("Photo") == null) {
            ToastUtil.show(getContext(), "参数异常！");
            getActivity().finish();
            return;
        }
        mLFPhotoArg = LFPhotoArg.extract(getArguments());
        PhotoBean photoBean = getArguments().getParcelable("Photo");
        // The loader keeps a single callback, so this call replaces any earlier one, and the
        // result arrives through the loader's Handler.
        LFPhotoLoader.getInstance().getImageBean(photoBean, mLoaderCallback);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs only after onCreateView, so mSelectGridView and mCompleteView are already set
        // when the load result reaches updateUi.
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_frag_lf_base_select_photo, container, false);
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

    /**
     * Collects the path of every JPEG written by updatePhotoList; this list is what dismissDialog
     * hands to the listener or puts in the result bundle.
     */
    private ArrayList<String> notifyList = new ArrayList<>();
    LFPhotoLoader.LoaderCallback mLoaderCallback = new LFPhotoLoader.LoaderCallback() {
        @Override
        public void onPhotoResult(ArrayList<PhotoBean> photoBeanlist) {

        }

        @Override
        public void onImageResult(ArrayList<ImageBean> imagelist) {
            // Only the per-album result is used here; the album-list callback above is left empty.
            mAllImageList = imagelist;
            updateUi();
        }
    };

    /**
     * The adapter is created once and reused, so a later load result only swaps its data.
     */
    private void updateUi(){
        if (mAdapter == null) {
            mAdapter = new LFBaseSelectPhotoAdapter(getActivity(), null);
        }
        mAdapter.setData(mAllImageList);
        mAdapter.setChooseList(mLFPhotoArg.isChooseList());
        if (mLFPhotoArg.isChooseList()) {
            // A new all-false array sized to the new list is set on every load, so any earlier
            // selection is cleared and positions line up with mAllImageList.
            mAdapter.setSelectArray(new boolean[mAllImageList.size()]);
            mCompleteView.setVisibility(View.VISIBLE);
        }
        mSelectGridView.setAdapter(mAdapter);
        mSelectGridView.setOnItemClickListener(this);
    }

    private void onClickComplete(){
        // Quick repeated taps are dropped so one selection is not converted twice.
        if (Avoid2Click.isFastDoubleClick()){
            return ;
        }
        ArrayList<ImageBean> list = new ArrayList<>();
        for (int i = 0;i < mAllImageList.size();i++){
            if (mAdapter.isChooseList(i)){
                list.add(mAllImageList.get(i));
            }
        }
        // An empty selection only shows an alert and starts no work.
        if (list.size() == 0){
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE,"SINGLE");
            builder.setBackAble(true).setSpaceAble(true).setDialogContext("您还有没有选择图片").setSingleText("确定");
            LFDialogOps.showDialogFragment(getChildFragmentManager(),builder.create(),this);
            return;
        }
        updatePhotoListOnWork(list);
    }

    private void initView(View view) {
        mSelectGridView = view.findViewById(R.id.select_grid);
        mCompleteView = view.findViewById(R.id.photo_select_complete);
    }

    public void updatePhotoListOnWork(ArrayList<ImageBean> list) {
        // Each call starts its own thread, so the slow file work stays off the main thread.
        new LFBasePhotoSelectFrag.UpdatePhotoListOnWorkThread(list).start();
    }

    public class UpdatePhotoListOnWorkThread extends Thread {
        ArrayList<ImageBean> list;

        UpdatePhotoListOnWorkThread(ArrayList<ImageBean> list) {
            this.list = list;
        }

        @Override
        public void run() {
            super.run();
            updatePhotoList(list);
        }
    }


    /**
     * Runs on the worker thread. Messages: 0 opens the progress dialog, 1 carries a percentage, 2
     * marks completion. Any exception stops the loop and sends message 2 with the images done so
     * far.
     */
    public void updatePhotoList(ArrayList<ImageBean> list) {
        try {
            mHandler.sendEmptyMessage(0);
            int index = 0;
            for (ImageBean bean : list) {
                index++;
                // The directory and the timestamp are joined with no separator, so parentPath must
                // end with one for the file to land inside that directory.
                String fileName = mLFPhotoArg.getParentPath() + System.currentTimeMillis() + ".jpg";
                ExifInterface exifInterface = new ExifInterface(bean.getData());
                String rotatState = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                // The EXIF orientation text is parsed to an int; if the tag is absent,
                // getAttribute returns null, parseInt throws, and the catch below ends the loop
                // early.
                BitmapUtils.getSubmitString(bean.getData(), fileName, Integer.parseInt(rotatState));
                // Progress is the share of images done, truncated; for 3 images it reports 33, 66
                // and then 100.
                int progress = (int) ((((float) index) / list.size()) * 100);
                notifyList.add(fileName);
                // The int is boxed into msg.obj here and unboxed by the cast in handleMessage.
                mHandler.sendMessage(mHandler.obtainMessage(1, progress));
            }
            // The list in obj is not read by the handler, which uses notifyList instead.
            mHandler.sendMessage(mHandler.obtainMessage(2, list));
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(2, list));
        }
    }

    /**
     * Bound to the main looper, so the dialog and progress updates run on the UI thread even
     * though messages come from the worker thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showProgressDialog();
                    break;
                case 1:
                    updateProgress((int) msg.obj);
                    break;
                case 2:
                    dismissDialog();
                    break;
            }
        }
    };

    public void showProgressDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "progress_dialog");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String tag) {
                View view = View.inflate(getActivity(), R.layout.ui_view_frag_deal_photo, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT));
                // The bar is captured only once the dialog builds its view; progress messages that
                // arrive earlier are dropped by the null check in updateProgress.
                mProgressBar = view.findViewById(R.id.photo_deal_progress);
                return view;
            }
        }).setSpaceAble(false).setBackAble(false);
        // This dialog goes through getFragmentManager, while the alerts in this class use
        // getChildFragmentManager.
        mProgressDialog = LFDialogOps.showDialogFragment(getFragmentManager(), builder.create());
    }

    @UiThread
    public void updateProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    @UiThread
    public void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissSelf();
        }
        // With no listener set, nothing is delivered and the activity stays open.
        if (mListener != null) {
            // Outside single-activity mode the album's listener takes the result and pops back to
            // the albums.
            if (!mLFPhotoArg.isSingleAct()) {
                mListener.onSelected(notifyList);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("filePaths", notifyList);
            bundle.putInt("photoType", mLFPhotoArg.getPhotoType());
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", bundle));
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mLFPhotoArg.isChooseList()) {
            // Remaining capacity is the overall limit minus images chosen before this screen; with
            // a max of 9 and 6 already chosen, 3 more can be picked here.
            int max = mLFPhotoArg.getMaxChooseNum()- mLFPhotoArg.getCurrentChooseNum();
            boolean isChoosed = mAdapter.isChooseList(position);
            // Only selecting a new image is limited; tapping an image that is already selected
            // still deselects it.
            if (!isChoosed && mAdapter.getChooseListNumber() >= max) {
                DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE,"SINGLE");
                // The alert quotes the overall limit, not the remaining capacity.
                builder.setBackAble(true).setSpaceAble(true).setDialogContext("最多只能上传"+mLFPhotoArg.getMaxChooseNum()+"张图片");
                LFDialogOps.showDialogFragment(getChildFragmentManager(),builder.create(),this);
                return ;
            }
            mAdapter.updateSelectStatus(position, !isChoosed);

        } else {
            // In single-select mode the tapped image is converted right away, with no confirmation
            // step.
            ArrayList<ImageBean> list = new ArrayList<>();
            list.add(mAllImageList.get(position));
            updatePhotoListOnWork(list);
        }
    }
}
