/*
 * Album grid screen. Once the activity exists, it checks storage write permission and asks for it
 * if missing, then has LFPhotoLoader load PhotoBean entries and show them in a GridView. Tapping
 * an entry adds an LFBasePhotoSelectFrag on top. That fragment carries the tapped PhotoBean, the
 * LFPhotoArg from this fragment's arguments, and a listener that either returns the picked path to
 * the caller and closes the activity or just goes back. In onCreateView, arguments and views are
 * read before listeners are attached to them.
 */
package com.solradex.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.R;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;

public class LFBasePhotoAlbumFrag extends LFBasePhotoFrag implements AdapterView.OnItemClickListener{

    public static final String TAG = "LFBasePhotoAlbumFrag";
    private GridView mAlbumGridView;
    private LFBaseAlbumAdapter mAlbumAdapter;
    private LFTitleBarView mLFTitleBarView;
    private LFPhotoArg mPhotoArg;
    /**
     * Optional; only its onCanceled is called here, when the title bar back button is pressed.
     */
    private LFBasePhotoSelectListener mListener;
    public void setListener(LFBasePhotoSelectListener listener){
        mListener = listener;
    }

    /**
     * Receives loader results; only the PhotoBean list is used, and onImageResult does nothing.
     */
    LFPhotoLoader.LoaderCallback mLoaderCallback = new LFPhotoLoader.LoaderCallback() {
        @Override
        public void onPhotoResult(final ArrayList<PhotoBean> arrayList) {
            updateViewOnUi(arrayList);
        }

        @Override
        public void onImageResult(final ArrayList<ImageBean> arrayList) {

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets portrait on the host activity itself, so the request stays in effect after this
        // fragment is removed.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_frag_lf_base_photo_album,container,false);
        // initView must run before initListener, which uses the title bar that initView looks up.
        initArgument();
        initView(rootView);
        initListener();
        return rootView;
    }

    private void initListener() {
        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                // Reports the cancel before leaving, when a listener was set.
                if (mListener != null){
                    mListener.onCanceled();
                }
                getActivity().onBackPressed();
            }

            @Override
            public void onScrollTop() {

            }
        });
    }

    private void initArgument() {
        Bundle bundle = getArguments();
        // mPhotoArg stays null when the Bundle is missing or holds no LFPhotoArg.
        if (bundle == null || LFPhotoArg.extract(bundle) == null){
            return;
        }
        mPhotoArg = LFPhotoArg.extract(bundle);
    }

    private void initView(View rootView) {
        mAlbumGridView = (GridView) rootView.findViewById(R.id.album_grid);
        mLFTitleBarView = (LFTitleBarView) rootView.findViewById(R.id.album_photo_title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Photos load only once write-storage permission is held, either right away or after the
        // user grants it.
        if (!PermissionManager.getInstance().hasPermission(getActivity(),Permission.WRITE_EXTERNAL_STORAGE)){
            PermissionManager.getInstance().applyPermission(getActivity(), Permission.WRITE_EXTERNAL_STORAGE, new PermissionResultAction() {
                @Override
                public void onGranted() {
                    LFPhotoLoader.getInstance().getPhotoBeans(mLoaderCallback);
                }

                @Override
                public void onDenied(ArrayList<String> deniedPermissions) {
                    // On denial only the first denied permission is passed to setPermissionDialog,
                    // and nothing is loaded, so the grid stays empty.
                    if(deniedPermissions != null && deniedPermissions.size() > 0){
                        PermissionManager.getInstance().setPermissionDialog(getActivity(),deniedPermissions.get(0));
                    }
                }
            });
        }else{
            LFPhotoLoader.getInstance().getPhotoBeans(mLoaderCallback);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click that Avoid2Click.isFastDoubleClick() flags is ignored and no second fragment is
        // added.
        if (Avoid2Click.isFastDoubleClick()){
            return;
        }
        // The adapter exists here, because the grid gets this listener only after updateViewOnUi
        // has set the adapter.
        gotoSelectFragment(mAlbumAdapter.getItem(position));
    }

    private void updateViewOnUi(ArrayList<PhotoBean> arrayList){
        // A null or empty result shows a one-button dialog, and pressing its button finishes the
        // activity.
        if (arrayList == null || arrayList.size() == 0){
            //提示用户没有照片后退出
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE,"SINGLE");
            builder.setBackAble(true).setSpaceAble(true).setDialogContext("没有照片")
                    .setSingleText("确定").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                        @Override
                        public void onSingleBtnClick(String tag) {
                            getActivity().finish();
                        }
                    });
            LFDialogOps.showDialogFragment(getChildFragmentManager(),builder.create(),this);
        }else{
            // On later loads the adapter is reused with new data, so onItemClick keeps reading the
            // current list.
            if (mAlbumAdapter == null) {
                mAlbumAdapter = new LFBaseAlbumAdapter(getActivity(), arrayList);
            }else{
                mAlbumAdapter.setData(arrayList);
            }
            mAlbumGridView.setAdapter(mAlbumAdapter);
            mAlbumGridView.setOnItemClickListener(this);
        }
    }

    public void gotoSelectFragment(PhotoBean item){

        LFBasePhotoSelectListener finalCallback;
        //点击回调，点击后本页关闭
        finalCallback = new LFBasePhotoSelectListener<Object>() {
            @Override
            public void onSelected(Object object) {
                // With isSingleAct set, the chosen object's string form goes into a one-item
                // filePaths list inside a Bundle. That Bundle is returned under the data extra
                // with RESULT_OK, and the activity finishes. Otherwise only a back press is sent,
                // which leaves the select fragment.
                if (mPhotoArg.isSingleAct()){
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(object.toString());
                    bundle.putStringArrayList("filePaths",list);
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", bundle));
                    getActivity().finish();
                }else {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onCanceled() {

            }
        };

        // putIn adds the LFPhotoArg fields to this Bundle, but only when mPhotoArg is present.
        // Without it the new fragment gets no arguments at all, not even the Photo entry.
        Bundle data = new Bundle();
        data.putParcelable("Photo", item);
        LFBasePhotoSelectFrag newFragment = new LFBasePhotoSelectFrag();
        if (mPhotoArg != null){
            newFragment.setArguments(mPhotoArg.putIn(data));
        }
        newFragment.setListener(finalCallback);
        // Passes getId(), the container this fragment sits in, and this class's TAG to
        // LFFragmentOps.addFragment.
        LFFragmentOps.addFragment(getFragmentManager(),newFragment,LFBasePhotoAlbumFrag.TAG,getId());
    }
}
