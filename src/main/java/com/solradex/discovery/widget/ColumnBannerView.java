/*
 * Shows a swipeable banner of column images with a row of page dots. update turns the model list
 * into parallel lists of image URLs and click listeners for ColumnViewPagerAdapter, so index i of
 * each list belongs to model i. Dots are rebuilt on every call and exist only for two or more
 * images. A page-change listener then moves the highlight to the dot of the current page.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrefen.discovery.R;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.discovery.adapter.ColumnViewPagerAdapter;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.List;

public class ColumnBannerView extends FrameLayout implements IViewData<List<ColumnBannerModel>>{

	ViewPager mViewPager;
	LinearLayout mPointsLinear;
	View mTopDivider;

    public ColumnBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ColumnBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.discovery_column_banner_view, this);
        mTopDivider = findViewById(R.id.id_divider);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mPointsLinear = (LinearLayout) findViewById(R.id.id_points_linear);
    }
    
	@Override
	public void update(final List<ColumnBannerModel> imageList) {
		List<String> imagePaths = new ArrayList<String>();
		// Builds both lists in model order. A null list throws NullPointerException here, and an
		// empty one yields an empty adapter and no dots.
		for (int i = 0; i < imageList.size(); i++) {
			imagePaths.add(imageList.get(i).imageUrl);
		}
		List<OnClickListener> onClickListeners = new ArrayList<View.OnClickListener>();
		for (int i = 0; i < imageList.size(); i++) {
			final int position = i;
			onClickListeners.add(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A banner whose bannerUrl is null or empty does nothing when tapped.
					if(!TextUtils.isEmpty(imageList.get(position).bannerUrl)){
						Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(
								getContext(), 9, "", imageList.get(position).bannerUrl);
					}
				}
			});
		}
		
		ColumnViewPagerAdapter columnViewPagerAdapter = new ColumnViewPagerAdapter(getContext(), imagePaths, onClickListeners);
		mViewPager.setAdapter(columnViewPagerAdapter);
		// Clears dots left from a previous update before the new set is added.
		mPointsLinear.removeAllViews();
		final ImageView[] ivPoints = new ImageView[imageList.size()];
		
		if(imageList.size() > 1){
			for (int i = 0; i < imageList.size(); i++) {
				ivPoints[i] = (ImageView) View.inflate(getContext(), R.layout.point_imageview, null);
				// The dot for page 0 starts with column_point_unselect, the same drawable
				// onPageSelected gives the current page; every other dot gets column_point_select.
				if (i == 0) {
					ivPoints[i].setImageResource(R.drawable.column_point_unselect);
				} else {
					ivPoints[i].setImageResource(R.drawable.column_point_select);
				}
				mPointsLinear.addView(ivPoints[i]);
			}
			mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
				@Override
				public void onPageSelected(int position) {
					for (int i = 0; i < imageList.size(); i++) {
						// The modulo maps a page index past the list length back onto a dot: with
						// 3 images, page 4 gives 4 % 3 = 1, so dot 1 gets column_point_unselect.
						if(i == position%imageList.size()){
							ivPoints[i].setImageResource(R.drawable.column_point_unselect);
						}else{
							ivPoints[i].setImageResource(R.drawable.column_point_select);
						}
					}
				}
			});
		}
	}

}
