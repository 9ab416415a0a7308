/*
 * Shows a gallery of listing images whose images are grouped by type, with a tab strip at the
 * bottom that has one tab per type. initView flattens the EstateImageModel list from the Intent
 * into pager pages and records the order of the types. loadAllData then groups the URLs by type
 * and builds the tabs. Selecting a page updates the overall "n/total" label and highlights the tab
 * for that page's type, along with its position within the type. Tapping a tab jumps to the first
 * image of that type. Both the tab offsets and the per-type count rely on images of one type being
 * contiguous in the input list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.EstateImageModel;
import com.solradex.widget.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryProActivity extends LFBaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * This initial list is replaced in onCreate by the list from the Intent.
     */
    private ArrayList<EstateImageModel> estateImageModelList = new ArrayList<>();
    private ArrayList<HDImage> imageList = new ArrayList<>();
    private ArrayList<ImageDescModel> imageDescList = new ArrayList<>();
    private ViewPager pager;
    private mPagerAdapter adapter;
    private int index;
    private LinearLayout mBottomDescView;
    private TextView mIndexTextView;
    /**
     * A raw list of boxed Integer type codes, kept in first-seen order; indexOf matches by equals,
     * so boxed values from view tags find their entries.
     */
    private List imageTypeList = new ArrayList<Integer>();

    private int mHouseId;


    /**
     * The key string is the same one ImageGalleryActivity uses for URLs, but here the extra holds
     * a serialized ArrayList<EstateImageModel>.
     */
    public static final String KEY_IMAGE_LIST = "key_image_url_list";
    public static final String KEY_IMAGE_INDEX = "key_image_index";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_image_gallery_pro);
        index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
        // Defaults to 0 when the caller sends no "houseId" extra.
        mHouseId = getIntent().getIntExtra("houseId", 0);
        estateImageModelList = (ArrayList<EstateImageModel>) getIntent().getSerializableExtra(KEY_IMAGE_LIST);
        // The order matters: initView needs the model list read above, and loadAllData needs the
        // type list and bottom container that initView prepares.
        initView();
        loadAllData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        refreshIndexTitle(position + 1);
        // The tab highlight follows every page change, including jumps started by a tab tap.
        selectNumList(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra(KEY_IMAGE_INDEX, pager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    private void initView() {
        // A type is recorded only when it differs from the previous item, so the types
        // [1,1,2,2,2,6] give [1,2,6]; because the tracker starts at 0, a leading run with type 0
        // adds no entry.
        int lastImgType = 0;
        for (EstateImageModel estateImageModel : estateImageModelList) {
            HDImage image = new HDImage(estateImageModel.getImageUrl());
            imageList.add(image);
            if (lastImgType != estateImageModel.getImgType()) {
                imageTypeList.add(estateImageModel.getImgType());
            }
            lastImgType = estateImageModel.getImgType();
        }
        mBottomDescView = (LinearLayout) findViewById(R.id.image_gallery_bottom_desc_view);
        pager = (ViewPager) findViewById(R.id.image_gallery_viewpager);
        pager.addOnPageChangeListener(this);
        mIndexTextView = (TextView) findViewById(R.id.txt_image_gallery_right);
        pager.setPageTransformer(true, new mDepthPageTransformer());
        adapter = new mPagerAdapter();
        pager.setAdapter(adapter);
        // Shows the label for the starting page before the pager has reported any selection.
        refreshIndexTitle(index + 1);

    }

    private void loadAllData() {

        // Builds one group per recorded type, holding every URL of that type in list order.
        for (int index = 0; index < imageTypeList.size(); index++) {
            ImageDescModel imageDescModel = new ImageDescModel();
            imageDescModel.imgDesc = (int) imageTypeList.get(index);
            imageDescModel.imgList.addAll(getArabyType((int) imageTypeList.get(index)));
            imageDescList.add(imageDescModel);
        }

        for (ImageDescModel imageDescModel : imageDescList) {
            final ImageGalleryDescView imageGalleryDescView = new ImageGalleryDescView(this);
            // The tag stores the type code; the click handler uses it to find the group's index
            // and pager offset.
            imageGalleryDescView.setTag(imageDescModel.imgDesc);
            imageGalleryDescView.setDescViewOnClickListener(new ImageGalleryDescView.DescViewOnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first page of a group is the sum of the sizes of the groups before it;
                    // with sizes 2, 3 and 1, tapping the third group moves to page 5.
                    int imageIndexTypeList = imageTypeList.indexOf(view.getTag());
                    setBuryingPoint((int) view.getTag());
                    int startTypePosition = 0;
                    for (int index = 0; index < imageIndexTypeList; index++) {
                        startTypePosition += imageDescList.get(index).imgList.size();
                    }
                    pager.setCurrentItem(startTypePosition);
                    // Highlights the tapped tab with "1/size" and resets every other tab to the
                    // plain style with no count.
                    for (int index = 0; index < mBottomDescView.getChildCount(); index++) {
                        if (index == imageIndexTypeList) {
                            ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageDescTextViewBuleAndBold();
                            StringBuilder sb = new StringBuilder().append(1).append("/").append(imageDescList.get(imageIndexTypeList).imgList.size());
                            ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageNumTextView(sb);
                        } else {
                            ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageDescTextViewStyle(R.style.text_13_black);
                            ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageNumTextView("");
                        }
                    }
                }
            });
            imageGalleryDescView.setImageDescTextView(getImageDescText(imageDescModel.imgDesc));
            imageGalleryDescView.setImageNumTextView("");
            mBottomDescView.addView(imageGalleryDescView);
        }

        // setCurrentItem(0) on a new pager does not fire onPageSelected, so the first tab is
        // highlighted directly; any other index fires it through the change.
        if (index == 0) {
            selectNumList(0);
        } else {
            pager.setCurrentItem(index);
        }

    }


    public class ImageDescModel {
        /**
         * The image type code that this group represents.
         */
        public int imgDesc;
        public ArrayList<String> imgList = new ArrayList<>();
    }


    public static void startShareElementActivity(@NonNull Activity activity, @NonNull Intent intent, final int requestCode, @Nullable View sharedElement) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Collects every URL whose type matches, scanning the whole model list in order.
     */
    public ArrayList<String> getArabyType(int imgType) {
        ArrayList<String> imgList = new ArrayList<>();
        for (EstateImageModel estateImageModel : estateImageModelList) {
            if (estateImageModel.getImgType() == imgType) {
                imgList.add(estateImageModel.getImageUrl());
            }
        }
        return imgList;
    }

    private void selectNumList(int position) {
        // Pager positions line up with estateImageModelList, because imageList was built from it
        // in the same order.
        int imgType = estateImageModelList.get(position).getImgType();
        int imgListIndex = imageTypeList.indexOf(imgType);
        int imgListPosition = 0;
        for (int index = 0; index < imgListIndex; index++) {
            imgListPosition += imageDescList.get(index).imgList.size();
        }
        for (int index = 0; index < mBottomDescView.getChildCount(); index++) {
            if (index == imgListIndex) {
                ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageDescTextViewBuleAndBold();
                // The number shown is the position inside the group; with group sizes 2, 3 and 1,
                // page 3 falls in group 1 with offset 2 and shows "2/3".
                StringBuilder sb = new StringBuilder().append(1 + position - imgListPosition).append("/").append(imageDescList.get(imgListIndex).imgList.size());
                ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageNumTextView(sb);
            } else {
                ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageDescTextViewStyle(R.style.text_13_black);
                ((ImageGalleryDescView) mBottomDescView.getChildAt(index)).setImageNumTextView("");
            }
        }
    }

    /**
     * 刷新角标
     */
    private void refreshIndexTitle(int position) {

        StringBuilder sb = new StringBuilder().append(position).append("/").append(imageList.size());
        mIndexTextView.setText(sb);
    }

    /**
     * Type codes 1 to 6 map to fixed labels; any other code gets an empty label.
     */
    private String getImageDescText(int imgDesc) {
        String descText = "";
        switch (imgDesc) {
            case 1:
                descText = "样板间";
                break;
            case 2:
                descText = "实景图";
                break;
            case 3:
                descText = "区位图";
                break;
            case 4:
                descText = "鸟瞰图";
                break;
            case 5:
                descText = "配套图";
                break;
            case 6:
                descText = "效果图";
                break;
            default:
                descText = "";
                break;
        }
        return descText;
    }

    private void setBuryingPoint(int imgDesc) {
        switch (imgDesc) {
            case 1:


                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            case 5:


                break;
            case 6:

                break;

        }
    }

    /**
     * Builds ImageGalleryProFragment pages on demand from imageList; getCount follows that list's
     * current size.
     */
    private class mPagerAdapter extends FragmentStatePagerAdapter {

        ImageGalleryProFragment fragment;

        public mPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageGalleryProFragment.newFragment(imageList.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page the pager currently treats as primary.
            fragment = (ImageGalleryProFragment) object;
        }


    }

    /**
     * Same depth effect as the main gallery: a page that moves left stays unchanged, and a page
     * coming from the right fades, scales down to 0.75 and is held in place.
     */
    public class mDepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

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

                // Cancels the pager's slide; for example, at position 0.5 the alpha is 0.5 and the
                // scale is 0.875.
                view.setTranslationX(pageWidth * -position);

                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                view.setAlpha(0);
            }

        }
    }

}
