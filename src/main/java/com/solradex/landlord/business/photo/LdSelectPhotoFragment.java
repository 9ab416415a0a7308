/*
 * Shows a bottom panel offering gallery, camera or cancel, sliding it in once the views exist. The
 * gallery button reports 1 and the camera button reports 2 through notifySelected, each guarded
 * against fast double clicks. Cancel and back play the slide-out animation, and the fragment is
 * removed when it ends. A tap on the root layout removes the fragment at once with no animation.
 */
package com.solradex.landlord.business.photo;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_select_photo_layout")
public class LdSelectPhotoFragment extends LdBaseFragment {

    @FragmentArg
    public int photoType;
    @FragmentArg
    public boolean isChooseList;
    @FragmentArg
    public String parentPath;

    @ViewById(resName = "bottom_layout")
    public LinearLayout mBottomLayout;

    @ViewById(resName = "select_photo_layout")
    public RelativeLayout mRootLayout;

    @AfterViews
    public void init() {
        enterAnimation();
    }

    @Click(resName = "select_photo_layout")
    void rootLayout() {
        remove();
    }

    @Click(resName = "select_from_gallery")
    public void selectPhotoFromGallery() {
        if (!Avoid2Click.isFastDoubleClick()) {
            notifySelected(1);
        }
    }

    @Override
    public boolean canFragmentGoBack(int back) {
        // Starts the slide-out and returns false; the removal comes later from the animation
        // listener.
        exitAnimation();
        return false;
    }

    @Click(resName = "take_photo")
    public void takePhoto() {
        if (!Avoid2Click.isFastDoubleClick()) {
            notifySelected(2);
        }
    }

    @Click(resName = "cancel")
    public void cancel() {
        if (!Avoid2Click.isFastDoubleClick()) {
            exitAnimation();
        }
    }

    private void enterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.anim_fragment_search_in);
        mBottomLayout.startAnimation(enterAnim);
    }

    private void exitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.anim_fragment_search_close_out);
        animation.setAnimationListener(mAnimationListener);
        mBottomLayout.startAnimation(animation);
    }

    /**
     * Shared by cancel and back, so both remove the fragment only after the panel has finished
     * sliding out.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            remove();
        }
    };
    
    
    private Dialog mDialog;
	private ProgressBar mProgressBar;
	private ArrayList<String> notifyList = new ArrayList<>(); 
}
