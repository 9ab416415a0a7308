/*
 * Pages through the image paths or URLs passed in the intent, one gallery fragment per page,
 * starting at the given index. The title shows the position and the count. When the delete extra
 * is set, a delete button removes the current image, and finish returns the remaining list as
 * RESULT_OK. An empty or missing list makes the activity call finish during onCreate.
 */
package com.solradex.user.business.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.photo.imagegallery.HDImage;
import com.solradex.base.component.photo.imagegallery.ImageGalleryFragment;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

import java.util.ArrayList;

/**
 * Description: 评论中点击图片展示
 */
public class LFCommentPhotoDisplayActivity extends LFBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String IMAGES = "images"; // 图片数据
    public static final String INDEX = "index"; // 当前索引
    public static final String DELETE = "delete"; // 是否允许删除

    LFTitleBarView mTitleBar;
    ViewPager viewPager;
    Adapter adapter;

    ArrayList<String> images; // 图片数据列表
    int index; // 当前位置
    boolean isDelete; // 是否允许删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_photo_display);

        // 获取数据
        getDataByIntent();

        mTitleBar = (LFTitleBarView) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);

        // 删除图片
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.delete).setVisibility(isDelete ? View.VISIBLE : View.GONE);

        adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // Sets the title directly, because the page listener may not fire when the pager opens on
        // page 0.
        this.onPageSelected(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            deletePhoto();
        }
    }

    /**
     * 获取Intent参数
     */
    private void getDataByIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra(INDEX, 0);
            isDelete = intent.getBooleanExtra(DELETE, false);
            images = intent.getStringArrayListExtra(IMAGES);
        }
        // finish() only schedules closing, so onCreate still builds the views; getCount treats a
        // null list as empty.
        if (images == null || images.size() == 0) {
            finish();
        }
    }

    /**
     * 删除照片
     */
    private void deletePhoto() {
        // 当前
        int index = viewPager.getCurrentItem();

        // The index check guards against a pager position past the end of the list.
        if (images != null && index < images.size()) {
            images.remove(index);
            if (images.size() == 0) {
                // With no images left, the pager is emptied and the title says there are none, but
                // the screen stays open.
                viewPager.setAdapter(null);
                mTitleBar.setTitleBarTitle("无照片");
            } else {
                // Moves back one page after a delete: deleting page 3 of 3 shows page 2 of 2.
                // Deleting the first page stays at index 0, which now holds the old second image.
                index--;
                if (index < 0) index = 0;
                // A new adapter replaces the old one, so every page is built again from the
                // shortened list.
                adapter = new Adapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(index);
                this.onPageSelected(index);
            }
        }
    }

    @Override
    public void finish() {
        // 数据返回
        if (isDelete) {
            Intent intent = new Intent();
            // Returns the list even when nothing was deleted, so the caller always gets the
            // current set.
            intent.putStringArrayListExtra(IMAGES, images);
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based position: index 1 of 3 images reads "2/3".
        mTitleBar.setTitleBarTitle(String.format("%d/%d", position + 1, images == null ? 0 : images.size()));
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
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "file://" + url;
            }
            return ImageGalleryFragment.newFragment(new HDImage(url));
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }
    }
}
