/*
 * One page of ImageGalleryProActivity. It shows a zoomable image whose URL comes from the fragment
 * arguments and is loaded by FrescoHelper on each resume. It also names the image view for
 * shared-element transitions, and on versions where VersionUtil.isLOLLIPOP() holds it starts the
 * host's postponed enter transition once the activity is created. Unlike the plain gallery page,
 * it has no tap handling.
 */
package com.solradex.widget.photo.gallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.VersionUtil;
import com.solradex.fresco.FrescoHelper;
import com.solradex.widget.LFTouchImageView;
import com.solradex.widget.R;

public class ImageGalleryProFragment extends Fragment {

    private String url;

    private LFTouchImageView image;

    private ImageGalleryProActivity activity;

    /**
     * The URL is stored in arguments, so the page can be rebuilt after the state adapter destroys
     * it.
     */
    public static ImageGalleryProFragment newFragment(HDImage image) {
        Bundle bundle = new Bundle();
        bundle.putString("url", image.getImageUrl());
        ImageGalleryProFragment fragment = new ImageGalleryProFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is left null for any other host; it is then passed to FrescoHelper as is.
        if (context instanceof ImageGalleryProActivity) {
            activity = (ImageGalleryProActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newFragment, since the arguments are read with no
        // null check.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_fragment_image_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        image = (LFTouchImageView) view.findViewById(R.id.image);
        // The transition name is first set to the URL; onActivityCreated replaces it with the
        // fixed "image" when isLOLLIPOP holds.
        ViewCompat.setTransitionName(image, url);
    }

    @TargetApi(21)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (VersionUtil.isLOLLIPOP()) {
            image.setTransitionName("image");
            // Resumes the host's enter transition, which is only safe because the image view and
            // its transition name already exist at this point.
            getActivity().startPostponedEnterTransition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zoom limits are set before loading, and both are repeated on every resume.
        image.setDoubleTapZoomScale(7.0f);
        image.setMaxScale(7.0f);
        FrescoHelper.loadBigImage(activity, image, url, R.drawable.img_detail_loading);
    }
}
