/*
 * One page of ImageGalleryActivity. It shows a zoomable image whose URL comes in through the
 * fragment arguments and is loaded by FrescoHelper each time the page resumes. A tap on the image
 * asks the host activity to toggle its toolbar.
 */
package com.solradex.widget.photo.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.fresco.FrescoHelper;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.LFTouchImageView;
import com.solradex.widget.R;

public class ImageGalleryFragment extends Fragment implements View.OnClickListener {

    private String url;

    private LFTouchImageView image;

    private ImageGalleryActivity activity;

    /**
     * The URL goes into the arguments bundle, so a page that the state adapter destroys and
     * recreates can still find its image.
     */
    public static ImageGalleryFragment newFragment(HDImage image) {
        Bundle bundle = new Bundle();
        bundle.putString("url", image.getImageUrl());
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is any other activity, activity stays null, and taps then do nothing.
        if (context instanceof ImageGalleryActivity) {
            activity = (ImageGalleryActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newFragment; getArguments() is read with no null check.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_fragment_image_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        image = (LFTouchImageView) view.findViewById(R.id.image);
        image.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The zoom limits are applied, and the image is loaded again, on every resume.
        image.setMaxScale(7.0f);
        image.setDoubleTapZoomScale(7.0f);
        FrescoHelper.loadBigImage(activity, image, url,R.drawable.img_detail_loading);

    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps, and taps when there is no gallery host, are ignored.
        if(Avoid2Click.isFastDoubleClick() || activity == null){
            return;
        }
        activity.toggleToolbar();

    }
}
