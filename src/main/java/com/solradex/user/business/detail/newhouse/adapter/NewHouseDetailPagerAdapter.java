/*
 * Shows a list of image URLs as swipeable full-size pages. initViewUrl replaces the URL list and
 * notifies the pager, which then calls instantiateItem for each visible page. That method builds a
 * FrescoImageView per position, or reuses the one cached in mAllImageMap when its URL tag still
 * matches. destroyItem only detaches a page, so the cache outlives it. Taps go through onClick,
 * which turns the tapped view's URL tag back into a position and forwards both to the registered
 * listener.
 */
package com.solradex.user.business.detail.newhouse.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.zenrefen.tool.Avoid2Click;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewHouseDetailPagerAdapter extends PagerAdapter implements View.OnClickListener
{
	/**
	 * Page views keyed by position, each tagged with its URL; entries stay after destroyItem and
	 * are replaced only when that position's URL changes.
	 */
	private Map<Integer, View> mAllImageMap = null;

	private Context mContext = null;

	private ArrayList<String> mImgUrl;

	private AdapterItemOnClickListener mItemOnClickListener;
	public NewHouseDetailPagerAdapter(Context context)
	{
		mContext = context;
		mAllImageMap = new HashMap<Integer, View>();
		mImgUrl = new ArrayList<String>();
	}

	public void initViewUrl(ArrayList<String> imgs)
	{
		// A null list is ignored and the current pages stay; otherwise the URLs are copied into
		// the adapter's own list.
		if(imgs == null)
			return;

		mImgUrl.clear();
		mImgUrl.addAll(imgs);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		// Taps that come too soon after the previous one are dropped.
		if(Avoid2Click.isFastDoubleClick())
			return;

		Object object = v.getTag();
		if(object != null && object instanceof String)
		{
			String imgUrl = (String)object;
			if(mItemOnClickListener != null)
			{
				// indexOf returns the first match, so with duplicate URLs the first position is
				// reported, and -1 if the URL is no longer in the list.
				mItemOnClickListener.onClickItem(mImgUrl.indexOf(imgUrl), imgUrl, v);
			}
		}
	}

	@Override
	public int getCount()
	{
		return mImgUrl.size();
	}

	@Override
	public float getPageWidth(int position)
	{
		return super.getPageWidth(position);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the ViewPager destroy and re-create every page after
		// notifyDataSetChanged, so a new URL list is always redrawn.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return super.getPageTitle(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The view is detached but kept in the map so instantiateItem can reuse it.
		if(mAllImageMap.containsKey(position))
		{
			View view = mAllImageMap.get(position);
			container.removeView(view);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		FrescoImageView loadingView;

		String imgUrl = mImgUrl.get(position);
		// For example, if the list goes from [a, b] to [c, b], position 0's cached view is tagged
		// a and is rebuilt, while position 1's view tagged b is reused.
		if(mAllImageMap.containsKey(position))
		{
			View cachedView = mAllImageMap.get(position);

			Object object = cachedView.getTag();
			if(object != null && object instanceof String)
			{
				String url = (String)object;
				if(url.equals(imgUrl))
				{
					container.addView(cachedView);
					return cachedView;
				}
			}

			// A stale view is detached and dropped before its replacement is built.
			container.removeView(cachedView);

			mAllImageMap.remove(position);
		}

		loadingView = new FrescoImageView(mContext);
		loadingView.setOnClickListener(this);

		// The URL tag is what onClick and the cache check above both read.
		loadingView.setTag(imgUrl);
		loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrescoHelper.loadDetail(loadingView, imgUrl);

		loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mAllImageMap.put(position, loadingView);

		container.addView(loadingView);

		return loadingView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Each page object is its view, so identity is the whole test.
		return view == object;
	}

	public void setItemOnClickListener(AdapterItemOnClickListener listener)
	{
		mItemOnClickListener = listener;
	}

	public interface AdapterItemOnClickListener
	{
		void onClickItem(int position, String imgUrl, View v);
	}
}
