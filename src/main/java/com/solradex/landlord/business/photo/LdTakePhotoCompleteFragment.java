/*
 * Shows a just-taken photo from its local path and offers to take it again, which removes this
 * fragment, or to use it, which reports the path through notifySelected. Both buttons ignore fast
 * double clicks.
 */
package com.solradex.landlord.business.photo;

import android.os.Bundle;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.galleryview.LdLoadProgressImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_take_photo_complete")
public class LdTakePhotoCompleteFragment extends LdBaseFragment {

    private static final String TAG = LdTakePhotoCompleteFragment.class.getSimpleName();

    @ViewById(resName = "complete_photo_view")
    public LdLoadProgressImageView mLargeImageview;

    @FragmentArg
    public String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void init() {
        mLargeImageview.setProgressHeight(20);

        LFImageLoaderOps.displayPic("file://" + photoPath, mLargeImageview, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.img_load_listener);
    }

    @Click(resName = "take_photo_again")
    public void takePhotoAgain() {
        if (!Avoid2Click.isFastDoubleClick()) {
            remove();
        }
    }

    @Click(resName = "use_take_photo")
    public void useTakePhoto() {
        if (!Avoid2Click.isFastDoubleClick()) {
            notifySelected(photoPath);
        }
    }
}
