/*
 * Camera screen that reads its options from the launching Intent, fills in defaults and makes sure
 * the photo folder exists. It then copies those options into a Bundle for a CameraFragment that it
 * installs. initIntent must run before the Bundle is built, because the Bundle copies the fields
 * that initIntent sets.
 */
package com.solradex.widget.photo;

import android.os.Bundle;
import android.text.TextUtils;

import com.solradex.base.util.user.Constants;
import com.solradex.ops.LFFragmentOps;
import com.solradex.widget.R;

import java.io.File;

public class CameraAct extends LFBasePhotoAct {
    private int mPhotoType;
    String savePath;
    String parentPath;//自定义路径
    public boolean isChooseList;
    private int currentChooseNum;
    private int maxChooseNum;
    private boolean isShowAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_lf_base_camera);
        initIntent();
        Bundle bundle = new Bundle();
        bundle.putString("parentPath", parentPath);//自定义路径
        bundle.putBoolean("isChooseList", isChooseList);
        bundle.putInt("photoType", mPhotoType);
        bundle.putInt("currentChooseNum", currentChooseNum);
        bundle.putInt("maxChooseNum", maxChooseNum);
        bundle.putBoolean("isShowAlbum", isShowAlbum);//显示相册
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, CameraFragment.TAG);
    }

    private void initIntent() {
        savePath = getIntent().getStringExtra("savePath");
        mPhotoType = getIntent().getIntExtra("photoType", 0);
        parentPath = getIntent().getStringExtra("parentPath");
        // Defaults when an extra is missing: the album is shown, list choice is on, 0 photos are
        // already chosen and the limit is 10.
        isShowAlbum = getIntent().getBooleanExtra("isShowAlbum",true);
        isChooseList = getIntent().getBooleanExtra("isChooseList", true);
        currentChooseNum = getIntent().getIntExtra("currentChooseNum", 0);
        maxChooseNum = getIntent().getIntExtra("maxChooseNum", 10);
        // An absent or empty parentPath falls back to Constants.PATH_USER_PHOTO, so the fragment
        // receives the shared user photo folder.
        if(TextUtils.isEmpty(parentPath)){
            parentPath = Constants.PATH_USER_PHOTO;
        }
        File pp = new File(parentPath);
        if (!pp.exists()) {
            pp.mkdirs();
        }
    }
}
