/*
 * Shows a list of photo paths or URLs from the intent in a swipeable pager, with the title showing
 * "current/total". When opened with delete enabled, a delete button removes the current photo, and
 * finish returns the remaining list as RESULT_OK, which LFAddCommentFragment passes to its
 * presenter. An intent with no images finishes the screen at once.
 */
package com.solradex.user.business.housedetail.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.photo.gallery.HDImage;
import com.solradex.widget.photo.gallery.ImageGalleryFragment;

import java.util.ArrayList;

public class LFCommentPhotoDisplayActivity extends LFBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Extra keys shared with callers for the start position, the image list and delete mode;
     * IMAGES also names the list in the result.
     */
    public static final String INDEX = "index", IMAGES = "images", DELETE = "delete";

    int index;
    boolean isDelete;
    LFTitleBarView mTitleBar;
    ViewPager viewPager;
    ArrayList<String> images;
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_photo_display);
        getDataByIntent();
        mTitleBar = (LFTitleBarView) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.delete).setVisibility(isDelete ? View.VISIBLE : View.GONE);
        adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The title is set directly so it appears even when index is 0 and setCurrentItem changes
        // nothing.
        viewPager.setCurrentItem(index);
        onPageSelected(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete)
            deletePhoto();
    }

    private void getDataByIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra(INDEX, 0);
            isDelete = intent.getBooleanExtra(DELETE, false);
            images = intent.getStringArrayListExtra(IMAGES);
        }
        // A missing or empty list finishes the screen.
        if (images == null || images.size() == 0)
            finish();
    }

    /**
     * Removes the photo being shown and moves back one page, clamped at 0. With 3 photos on index
     * 2, deleting leaves 2 and shows index 1 as "2/2"; deleting at index 0 stays at 0 and shows
     * "1/2".
     */
    private void deletePhoto() {
        int index = viewPager.getCurrentItem();
        if (images != null && index < images.size()) {
            images.remove(index);
            if (images.size() == 0) {
                // With no photos left, the pager gets no adapter and the title shows the
                // empty-state text.
                viewPager.setAdapter(null);
                mTitleBar.setTitleBarTitle("无照片");
            } else {
                if (--index < 0)
                    index = 0;
                // A new adapter is set because FragmentStatePagerAdapter, by default, keeps
                // existing pages on notifyDataSetChanged (getItemPosition returns
                // POSITION_UNCHANGED), which would leave the removed photo on screen.
                adapter = new Adapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(index);
                onPageSelected(index);
            }
        }
    }

    @Override
    public void finish() {
        // In delete mode the current list is returned as RESULT_OK on every close, including back,
        // even if nothing was deleted.
        if (isDelete) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(IMAGES, images);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so 1 is added: the second of 3 pages reads "2/3".
        mTitleBar.setTitleBarTitle(String.format("%d/%d", position + 1, images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class Adapter extends FragmentStatePagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String url = images.get(position);
            // Entries without an http or https prefix are taken as local paths and given the file
            // scheme.
            if (!url.contains("http://") && !url.contains("https://"))
                url = "file://" + url;
            return ImageGalleryFragment.newFragment(new HDImage(url));
        }

        @Override
        public int getCount() {
            // A null list gives no pages.
            return images == null ? 0 : images.size();
        }
    }
}
