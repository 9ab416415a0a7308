/*
 * Album screen that reads an LFPhotoArg from its Intent extras, gives it a default parent folder
 * and creates that folder. It then hosts an LFBasePhotoAlbumFrag in photo_album_content and passes
 * the same argument in the fragment's Bundle.
 */
package com.solradex.widget.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.user.Constants;
import com.solradex.base.util.ToastUtil;
import com.solradex.ops.LFFragmentOps;
import com.solradex.widget.R;

import java.io.File;

public class LFBasePhotoAlbumAct extends LFBaseActivity {
    private LFPhotoArg mPhotoArg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_lf_base_photo_album);
        initIntent();
        Bundle args = new Bundle();
        LFBasePhotoAlbumFrag fab = new LFBasePhotoAlbumFrag();
        // Without a usable LFPhotoArg the fragment is shown with no arguments.
        if (mPhotoArg != null){
            fab.setArguments(mPhotoArg.putIn(args));
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), fab, LFBasePhotoAlbumFrag.TAG, R.id.photo_album_content);
    }


    private void initIntent() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null || LFPhotoArg.extract(bundle) == null){
            return;
        }
        mPhotoArg = LFPhotoArg.extract(bundle);
        if (mPhotoArg == null){
            ToastUtil.show(this,"参数异常！！");
            finish();
        }

        // An empty parent path is replaced by Constants.PATH_USER_PHOTO before the folder is
        // created.
        if (TextUtils.isEmpty(mPhotoArg.getParentPath())){
            mPhotoArg.setParentPath(Constants.PATH_USER_PHOTO);
        }
        // mkdirs also returns false when the folder already exists, so a false in this log does
        // not by itself mean failure.
        Log.d("LFBasePhotoAlbumAct", "result = " + new File(mPhotoArg.getParentPath()).mkdirs());
    }
}
