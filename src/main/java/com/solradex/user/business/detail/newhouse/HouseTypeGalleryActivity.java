/*
 * Full-screen pager over floor-plan images passed in through the Intent, showing each plan's room
 * counts, orientation, area, renovation and price below the image. loadAllImage reads the extras
 * and builds one zoomable image view per model up front, and the adapter only attaches and
 * detaches those prebuilt views. Each page change calls refreshIndexText, which records the
 * 1-based currentPage and rewrites the title and info rows from the matching model. The
 * mortgage-calculator button uses currentPage to pick that model's price for an H5 page. A depth
 * transformer scales and fades pages that slide in from the right.
 */
package com.solradex.user.business.detail.newhouse;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.SpannableUtil;
import com.solradex.business.city.LFCity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.net.business.model.HouseTypeImageModel;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.widget.LFTouchImageView;

import java.util.ArrayList;

/**
 * 图片查看中心页
 *
 */
public class HouseTypeGalleryActivity extends LFBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /** 图片视图集合 */
    private ArrayList<View> imageList;
    /** 适配器 */
    private ViewPagerAdapter adapter;
    /**
     * Parallel to imageList: pager position i shows imageList[i] and is described by modelList[i].
     */
    private ArrayList<HouseTypeImageModel> modelList;
    /** 图片集合 */
    public static final String KEY_IMAGE_URL_LIST = "key_image_url_list";
    /** 图片下标 */
    public static final String KEY_IMAGE_INDEX = "key_image_index";
    public static final String KEY_CITY_ID = "key_city_id";
    private ViewPager pager;
    private int index;
    /**
     * 1-based page number set by refreshIndexText, so any code indexing modelList subtracts 1.
     */
    private int currentPage;
    /**
     * 0 means no city was passed, and onClick then falls back to the current city.
     */
    private int cityId;
    private TextView mHouseTypeView;
    private TextView mHouseDirectionView;
    private TextView mHouseAreaView;
    private TextView mHouseDecorateView;
    private WKClickView mMortgageCalculatorView;
    private TextView mHousePrice;
    private SpannableUtil mSpannableUtil;
    private LFTitleBarView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type_gallery);
        // The spannable helper and the title bar must exist before loadAllImage, because its first
        // refreshIndexText call writes to both.
        mSpannableUtil = new SpannableUtil(this);
        mTitleView = (LFTitleBarView) findViewById(R.id.id_image_gallery_title);
        mTitleView.setTitleBarOnClickListener(backListener);
        mHouseTypeView = (TextView) findViewById(R.id.id_house_type);
        mHouseDirectionView = (TextView) findViewById(R.id.id_house_direction);
        mHouseAreaView = (TextView) findViewById(R.id.id_house_area);
        mHouseDecorateView = (TextView) findViewById(R.id.id_house_decorate);
        mMortgageCalculatorView = (WKClickView) findViewById(R.id.btn_mortgage_calculator);
        mMortgageCalculatorView.setOnClickListener(this);
        mHousePrice = (TextView) findViewById(R.id.id_house_price);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
        pager.setPageTransformer(true, new DepthPageTransformer());
        imageList = new ArrayList<>();
        // Fills imageList and reads index, so it must run before the adapter is set and before
        // setCurrentItem(index).
        loadAllImage();
        adapter = new ViewPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is ignored, so the H5 page opens once.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_mortgage_calculator:
                if (cityId == 0) {
                    cityId = LFCity.getNowCityId();
                }
                // currentPage - 1 turns the page number into a list position; the price is
                // truncated to an int, so 185.6 goes into the URL as 185.
                Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(
                        this,
                        3,
                        "房贷计算器",
                        UserOtherUrls.getHouseLoanCalculatorUrl(modelList.get(currentPage - 1).getPrice().intValue(), cityId));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private LFTitleBarView.LFTitleBarOnClickListener backListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onScrollTop() {
        }

        @Override
        public void onBackClick() {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            onBackPressed();
        }
    };

    private void loadAllImage() {
        // Both int extras default to 0 when absent, giving the first image and no city.
        index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
        cityId = getIntent().getIntExtra(KEY_CITY_ID, 0);
        // The list extra must be present and non-empty, since the loop below and the final refresh
        // both index it.
        modelList = (ArrayList<HouseTypeImageModel>) getIntent().getSerializableExtra(KEY_IMAGE_URL_LIST);
        for (final HouseTypeImageModel model : modelList) {
            LFTouchImageView img = new LFTouchImageView(this);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Double-tap zoom and the pinch limit both stop at 7x.
            img.setDoubleTapZoomScale(7);
            img.setMaxScale(7);
            // Every image load starts here, when the activity opens, rather than when its page is
            // first shown.
            FrescoHelper.loadBigImage(this, img, model.getImgKey(), R.drawable.img_detail_loading);
            imageList.add(img);
        }
        // Converted to a 1-based page number, which refreshIndexText expects.
        refreshIndexText(index + 1, modelList);
    }

    @Override
    public void onPageSelected(int position) {
        refreshIndexText(position + 1, modelList);
    }

    /**
     * index is 1-based: for the second of five plans named A it stores currentPage 2, reads
     * list.get(1) and sets the title to "A 2/5".
     */
    private void refreshIndexText(int index, ArrayList<HouseTypeImageModel> list) {
        currentPage = index;
        HouseTypeImageModel model = list.get(index - 1);
        StringBuilder sb = new StringBuilder();
        // A null name leaves only the counter, with no leading space.
        sb.append(model.getName() == null ? "" : model.getName() + " ");
        sb.append(index).append("/").append(imageList.size());
        mTitleView.setTitleBarTitle(sb.toString());

        StringBuilder type = new StringBuilder();
        int room = model.getBedRoomSum();
        // Bedrooms are shown even at 0, while living rooms and toilets appear only above 0, so 3,
        // 2 and 0 give "3 室 2 厅 ".
        type.append(room).append(" 室 ");
        int parlor = model.getLivingRoomSum();
        if (parlor > 0) {
            type.append(parlor).append(" 厅 ");
        }
        int toilet = model.getWcSum();
        if (toilet > 0) {
            type.append(toilet).append(" 卫 ");
        }
        SpannableStringBuilder houseType = mSpannableUtil.getString(
                getString(R.string.detail_house_type),
                type.toString(),
                R.style.text_15_999999,
                R.style.text_15_black);
        mHouseTypeView.setText(houseType);
        String direction = "";
        // Codes 0 to 9 map to a direction name; any other code leaves an empty value after the
        // label.
        switch (model.getOrientation()) {
            case 1:
                direction = "东";
                break;

            case 2:
                direction = "南";
                break;

            case 3:
                direction = "西";
                break;

            case 4:
                direction = "北";
                break;

            case 5:
                direction = "西南";
                break;

            case 6:
                direction = "东南";
                break;

            case 7:
                direction = "东北";
                break;

            case 8:
                direction = "西北";
                break;

            case 9:
                direction = "南北";
                break;

            case 0:
                direction = "未知";
                break;
        }
        SpannableStringBuilder houseDirection = mSpannableUtil.getString(
                getString(R.string.detail_house_direction),
                direction,
                R.style.text_15_999999,
                R.style.text_15_black);
        mHouseDirectionView.setText(houseDirection);
        // Area is truncated to whole square meters, so 89.7 shows as 89, and the unit gets its own
        // style.
        SpannableStringBuilder houseArea = mSpannableUtil.getString(
                getString(R.string.detail_house_area),
                String.valueOf(model.getSpaceArea().intValue()),
                "㎡",
                R.style.text_15_999999,
                R.style.text_15_black,
                R.style.text_15_black);
        mHouseAreaView.setText(houseArea);
        String decorate = "";
        // Only codes 1 to 5 have a name; any other code, 0 included, leaves the value empty.
        switch (model.getRenovation()) {
            case 1:
                decorate = "空房";
                break;

            case 2:
                decorate = "简装";
                break;

            case 3:
                decorate = "中装";
                break;

            case 4:
                decorate = "精装";
                break;

            case 5:
                decorate = "豪装";
                break;
        }
        SpannableStringBuilder houseDecorate = mSpannableUtil.getString(
                getString(R.string.detail_house_decorate),
                decorate,
                R.style.text_15_999999,
                R.style.text_15_black);
        mHouseDecorateView.setText(houseDecorate);
        int price = model.getPrice().intValue();
        SpannableStringBuilder housePrice;
        // The price is checked after truncation, so a value below 1 also shows the pending text;
        // otherwise 120 renders as "￥120" followed by "万起".
        if (price == 0) {
            housePrice = mSpannableUtil.getString("价格待定",
                    R.style.text_15_f95355);
        } else {
            housePrice = mSpannableUtil.getString("￥" + price,
                    "万起",
                    R.style.text_15_f95355,
                    R.style.text_15_f95355);
        }
        mHousePrice.setText(housePrice);
    }

    /**
     * ViewPager适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the number of prebuilt views, one per model.
            return imageList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are only detached, so a later instantiateItem can add the same object again.
            container.removeView(imageList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageList.get(position));
            return imageList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return arg0 == arg1;
        }
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets values a page may still carry from its time on the right, where
                // translation and scale were changed.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875, alpha is 0.5 and the
                // page shifts left by half its width, so it shrinks in place instead of sliding.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Scroll callbacks are required by OnPageChangeListener but left empty; only onPageSelected
     * updates the display.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
