/*
 * Shows a swipeable, full-screen gallery of images whose URLs and starting position come from the
 * launching Intent. onCreate wraps each URL in an HDImage and hands the list to an inner
 * FragmentStatePagerAdapter, which builds one ImageGalleryFragment per page. A "current/total"
 * label is set at startup and updated on every page selection. A tap on a page calls toggleToolbar
 * to slide the back button and system bars in or out, and starting a drag always hides them. When
 * the screen finishes through supportFinishAfterTransition, the current page is returned to the
 * caller under KEY_IMAGE_INDEX.
 */
package com.solradex.widget.photo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.VersionUtil;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.R;

import java.util.ArrayList;

public class ImageGalleryActivity extends LFBaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private PagerAdapter adapter;
    private View layout_back;
    private int index;
    private ArrayList<HDImage> imageList;
    private TextView mIndexTextView;

    /**
     * The caller puts the ArrayList<String> of image URLs under this key; it is required, because
     * loadAllImage iterates it without a null check.
     */
    public static final String KEY_IMAGE_URL_LIST = "key_image_url_list";
    /**
     * Read as the starting page on launch, and written back as the page being shown in the result
     * Intent.
     */
    public static final String KEY_IMAGE_INDEX = "key_image_index";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_image_gallery);
        pager = (ViewPager) findViewById(R.id.pager);
        // The label must be looked up before loadAllImage runs, because loadAllImage writes the
        // first title into it.
        mIndexTextView = (TextView) findViewById(R.id.txt_index_gallery);
        pager.addOnPageChangeListener(this);
        pager.setPageTransformer(true, new DepthPageTransformer());
        // The list must exist and be filled before the adapter is created, since getCount and
        // getItem read it directly.
        imageList = new ArrayList<>();
        loadAllImage();
        adapter = new PagerAdapter();
        pager.setAdapter(adapter);
        // index was set inside loadAllImage; a value past the last page is clamped by ViewPager.
        pager.setCurrentItem(index);

        layout_back = findViewById(R.id.image_gallery_detail_back_btn);
        // The click listener is attached only when the layout contains the back button.
        if (layout_back != null) {
            layout_back.setOnClickListener(backListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks that Avoid2Click.isFastDoubleClick() flags are dropped, so they do not
            // trigger onBackPressed.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            onBackPressed();
        }
    };


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0 and the label starts at 1, so position 0 of 10 shows "1/10".
        refreshIndexTitle(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Hiding the bars when a drag starts means swipes always happen in immersive mode,
        // whatever the bar state was before.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            hideSystemUi();
        }
    }

    private void loadAllImage() {

        // Defaults to the first page when the extra is absent.
        index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra(KEY_IMAGE_URL_LIST);
        for (String url : imgList) {
            HDImage image = new HDImage(url);
            imageList.add(image);
        }
        // Must run after the loop, because the total in the label is imageList.size().
        refreshIndexTitle(index + 1);
    }

    public void toggleToolbar() {
        // A translation of exactly 0 is the shown position that showSystemUi animates to, so any
        // other value, including mid-animation, counts as hidden and triggers a show.
        if (layout_back.getTranslationY() == 0) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
    }

    private void showSystemUi() {
        // Keeps only the layout flags, so the bars come back while content still lays out full
        // screen.
        pager.setSystemUiVisibility(getSystemUiBaseVisibility());
        layout_back.animate().translationY(0).setDuration(400).start();
    }

    private void hideSystemUi() {
        pager.setSystemUiVisibility(getSystemUiBaseVisibility() | getSystemUiImmersive());
        // Moves the button up by its top plus its height, so its bottom edge ends at the screen
        // top; for example, top 24 and height 48 give a translation of -72.
        layout_back.animate().translationY(-(layout_back.getTop() + layout_back.getHeight())).setDuration(400).start();

    }

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        // Lets the caller sync to the page the user ended on.
        intent.putExtra(KEY_IMAGE_INDEX, pager.getCurrentItem());
        setResult(RESULT_OK, intent);
        showSystemUi();
        super.supportFinishAfterTransition();
    }

    /**
     * 刷新角标
     */
    private void refreshIndexTitle(int position) {

        // For example, position 3 with ten images gives "3/10".
        StringBuilder sb = new StringBuilder().append(position).append("/").append(imageList.size());
        mIndexTextView.setText(sb);
    }

    public static void startShareElementActivity(@NonNull Activity activity, @NonNull Intent intent, final int requestCode, @Nullable View sharedElement) {
        // Launches the gallery for a result; the page index comes back through
        // supportFinishAfterTransition.
        activity.startActivityForResult(intent, requestCode);
    }

    private int getSystemUiBaseVisibility() {
        if (VersionUtil.isJELLY_BEAN()) {
            // These layout flags let content draw behind the status and navigation bars without
            // hiding them.
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            return 0;
        }
    }

    private int getSystemUiImmersive() {
        // Navigation hiding is always requested; fullscreen and immersive are added only when the
        // matching VersionUtil checks pass.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (VersionUtil.isJELLY_BEAN()) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (VersionUtil.isKITKAT()) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return flags;
    }

    /**
     * Builds pages on demand from imageList; because it is a state adapter, pages far from the
     * current one can be destroyed and rebuilt later from their arguments.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        ImageGalleryFragment fragment;

        public PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageGalleryFragment.newFragment(imageList.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page the pager currently treats as primary.
            fragment = (ImageGalleryFragment) object;
        }


    }

    /**
     * Leaves a page that moves left unchanged, and fades, shrinks and pins in place a page that
     * moves in from the right, so it seems to come up from behind.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // The position is relative to the current page: 0 is centred, -1 is one full width to
            // the left, and 1 is one full width to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]

                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                view.setAlpha(1 - position);

                // Cancels the pager's normal sideways slide, so the page stays centred while it
                // fades and scales.
                view.setTranslationX(pageWidth * -position);

                // Scale runs from 1 at position 0 to MIN_SCALE at position 1; at 0.5 the alpha is
                // 0.5, the shift is half a width, and the scale is 0.75 + 0.25 × 0.5 = 0.875.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                view.setAlpha(0);
            }

        }
    }

}
