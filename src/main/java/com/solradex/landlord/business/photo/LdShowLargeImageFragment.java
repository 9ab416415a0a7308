/*
 * Previews one photo and lets the user use it or go back. A path starting with http is loaded
 * through the image loader; anything else is read as a local file. Use reports the path through
 * notifySelected and retake removes the fragment.
 */
package com.solradex.landlord.business.photo;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.galleryview.LdLoadProgressImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_show_large")
public class LdShowLargeImageFragment extends LdBaseFragment<String> {

    @FragmentArg
    public String photoPath;

    @FragmentArg
    public boolean isPortrait;

    @ViewById(resName = "large_image")
    public LdLoadProgressImageView mLargeImageview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void init() {
        // Portrait is only forced when asked; otherwise the activity's current orientation is left
        // as it is.
        if (isPortrait) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mLargeImageview.setProgressHeight(20);

        if (photoPath.startsWith("http")) {
            LFImageLoaderOps.displayPic(photoPath, mLargeImageview, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.photoImg_load_listener);
        } else {
            Uri imgUri = Uri.fromFile(new File(photoPath));
            mLargeImageview.setImageURI(imgUri);
        }
    }

    @Click(resName = "tv_large_use")
    public void clickUse() {
        notifySelected(photoPath);
    }

    @Click(resName = "tv_large_retake")
    public void clickRetake() {
        remove();
    }
}
