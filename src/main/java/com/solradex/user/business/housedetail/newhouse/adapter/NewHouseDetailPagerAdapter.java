/*
 * Pages through a list of image URLs, one full-size ImageView per page, and reports taps to a
 * listener with the page index and URL. initViewUrl replaces the URLs and, since getItemPosition
 * returns POSITION_NONE, the pager rebuilds every page. instantiateItem keeps created views in a
 * map keyed by position and reuses one only if its tag still holds the URL now at that position.
 * Each view's tag carries its URL, which onClick uses to find the index.
 */
package com.solradex.user.business.housedetail.newhouse.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewHouseDetailPagerAdapter extends PagerAdapter implements
		View.OnClickListener {

	private Context mContext;
	private Map<Integer, View> mAllImageMap;
	private ArrayList<String> mImgUrl;

	public NewHouseDetailPagerAdapter(Context context) {
		mContext = context;
		mAllImageMap = new HashMap<Integer, View>();
		mImgUrl = new ArrayList<String>();
	}

	public void initViewUrl(ArrayList<String> imgUrls) {
		// A null list is ignored and the current pages stay; otherwise the URLs are copied into
		// the adapter's own list.
		if (imgUrls != null) {
			mImgUrl.clear();
			mImgUrl.addAll(imgUrls);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		// Taps that isFastDoubleClick reports as too close together are dropped.
		if (Avoid2Click.isFastDoubleClick())
			return;
		Object tag = view.getTag();
		if (tag != null && tag instanceof String) {
			String imgUrl = (String) tag;
			if (mItemOnClickListener != null) {
				// The index is found from the URL, so repeated URLs give the first one: with URLs
				// [a, b, a], tapping the third page reports 0.
				mItemOnClickListener.onClickItem(mImgUrl.indexOf(imgUrl),
						imgUrl, view);
			}
		}
	}

	@Override
	public int getCount() {
		return mImgUrl.size();
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter进行界面更新的时候会去调用这个接口验证这个界面有木有发生更新，
		// 如果没有发生任何改变则不会刷新。所以要返回POSITION_NONE。这样才能保证刷新成功：
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 销毁该位置的组
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the pager but leaves it in the map so instantiateItem can add the
		// same view back.
		if(mAllImageMap.containsKey(position)){
			container.removeView(mAllImageMap.get(position));
		}
	}

	// 每次滑动的时候生成的组
	@Override
	public Object instantiateItem(ViewGroup viewGroup, int postion) {

		String imgUrl = mImgUrl.get(postion);

		// A cached view is reused only when its tag equals the URL now at this position; otherwise
		// it is dropped and a new one built, which keeps pages correct after the URL list changes.
		if (mAllImageMap.containsKey(postion)) {
			//如果对象中有改位置已有的view
			View image = mAllImageMap.get(postion);
			Object tag = image.getTag();
			if (tag != null && tag instanceof String
					&& tag.equals(imgUrl)) {
				//判断imgUrl数组改下标的是否和已有view的Tag中一直并且不为空,一致直接返回原来的View
				viewGroup.addView(image);
				return image;
			} else {
				// 不一致 刷新下标图片
				viewGroup.removeView(image);
				mAllImageMap.remove(postion);
			}
		}

		ImageView image = new ImageView(mContext);
		image.setOnClickListener(this);
		image.setTag(imgUrl);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);// 让其从中心往四边填充
		LFImageLoaderOps.displayPic(imgUrl, image,
				LFImageLoaderConfig.options_detail);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(layoutParams);
		// Cached by position so later calls for this page can reuse the view.
		mAllImageMap.put(postion, image);
		viewGroup.addView(image);
		return image;
	}

	/**
	 * Optional; without it onClick does nothing after the double-tap check.
	 */
	private AdapterItemOnClickListener mItemOnClickListener;

	public void setItemOnClickListener(
			AdapterItemOnClickListener itemOnClickListener) {
		mItemOnClickListener = itemOnClickListener;
	}

	public interface AdapterItemOnClickListener {
		void onClickItem(int position, String url, View view);
	}
}
