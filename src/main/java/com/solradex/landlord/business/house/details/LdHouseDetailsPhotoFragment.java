/*
 * Shows the house's images in a swipeable pager with an "n/total" counter, starting at the
 * mPhotoIndex argument. The images come from the image list inside the mHouseDetailInfoResponse
 * argument. onPhoto runs after views are bound, fills urlList and builds the adapter. The response
 * is written to the saved state and read back in onViewStateRestored, so the list survives
 * recreation. Each page loads its big image URL into a touch image view, and tapping any page
 * removes the fragment.
 */
package com.solradex.landlord.business.house.details;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.model.response.details.LdHouseDetailInfoResponse;
import com.solradex.landlord.model.response.details.LdHouseImage;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.pageimageview.LdExtendedViewPager;
import com.solradex.widget.pageimageview.LdTouchImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 房源详情图集上方模块
 *
 */
@EFragment(resName="ld_view_details_image")
public class LdHouseDetailsPhotoFragment extends LdBaseFragment {
	
	/**
	 * Zero-based index of the page to open first. The counter shows it plus one, and the page
	 * listener keeps it updated as the user swipes.
	 */
	@FragmentArg
	int mPhotoIndex;
	
	@ViewById(resName ="imgReviewLayout")
	RelativeLayout mImgReviewLayout;
	
	@ViewById(resName = "ld_photo_image_view")
	LdExtendedViewPager mViewPager;
	
	@ViewById(resName = "photo_index")
	TextView mPhotoIndexView;
	
	@FragmentArg
	LdHouseDetailInfoResponse mHouseDetailInfoResponse;
	
	/**
	 * Stays null unless onPhoto finds at least one image.
	 */
	private TouchImageAdapter pagerAdapter;

	/**
	 * Shared by onPhoto, the page listener and the adapter. It stays null when the response, its
	 * data or its image list is missing.
	 */
	private List<LdHouseImage> urlList;
	
	@AfterViews
	public void init(){ 
		onPhoto();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved under the same key that onViewStateRestored reads back.
		outState.putSerializable("mHouseDetailInfoResponse", mHouseDetailInfoResponse);
	}
	
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		if(savedInstanceState != null){
			mHouseDetailInfoResponse = (LdHouseDetailInfoResponse) savedInstanceState.getSerializable("mHouseDetailInfoResponse");
			
			if(mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null && mHouseDetailInfoResponse.getData().getCimageList() != null){
				urlList = mHouseDetailInfoResponse.getData().getCimageList();
			}
			
			// the adapter only exists when there were images to show
			if(pagerAdapter != null){
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public void onPhoto() {
		if(mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null && mHouseDetailInfoResponse.getData().getCimageList() != null){
			urlList = mHouseDetailInfoResponse.getData().getCimageList();
		}
		
		// With no images, the pager is hidden as INVISIBLE so it keeps its space. No adapter or
		// listener is set, and the counter text is left as is.
		if(urlList == null || urlList.size()==0){
			mViewPager.setVisibility(View.INVISIBLE);
		}else{
			mViewPager.setVisibility(View.VISIBLE);
			// Example: index 0 with 5 images shows "1/5".
			mPhotoIndexView.setText(String.valueOf(mPhotoIndex + 1) + "/" + urlList.size());
			
			pagerAdapter = new TouchImageAdapter();
			mViewPager.setAdapter(pagerAdapter);
			// Called after setAdapter so that the pager has pages to move to.
			mViewPager.setCurrentItem(mPhotoIndex);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{

				@Override
				public void onPageScrollStateChanged(int position)
				{
	
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{

				}

				@Override
				public void onPageSelected(int position)
				{
					// Example: selecting position 2 of 5 shows "3/5" and stores 2 as the current
					// index.
					mPhotoIndexView.setText(String.valueOf(position + 1) + "/" + urlList.size());
					mPhotoIndex = position;
				}
				
			});
		}
	}

	class TouchImageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// urlList is non-null here because the adapter is only built after a non-empty list
			// was found.
			return urlList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			final LdTouchImageView img = new LdTouchImageView(container.getContext());
			// A null or empty big-image URL skips loading and leaves that page as a blank touch
			// view.
			if(urlList.get(position).getBigImage() != null && urlList.get(position).getBigImage().length() > 0){
				// No target view is passed, so the bitmap is set by hand in onLoadingComplete. A
				// failed load shows the list-failed placeholder drawable instead.
				LFImageLoaderOps.displayPic(urlList.get(position).getBigImage(), null, LdImageLoaderConfig.options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						img.setImageResource(R.drawable.ld_img_list_failed);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if(loadedImage != null){
							img.setImageBitmap(loadedImage);
						}
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					remove();
				}
			});
			// The returned view is also the key object, so destroyItem removes this same view and
			// isViewFromObject only needs an identity check.
			container.addView(img,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
