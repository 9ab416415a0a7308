/*
 * Base frame for a price list. It inflates a layout holding a top view, a linear list and expand,
 * load-more and load-all controls, and forwards user actions to a single
 * OnBasePriceListClickListener. Subclasses supply the business type and the item data through the
 * abstract hooks. BasePriceListAdapter reads items through those same hooks and casts them to
 * NewPrice or OwnPrice according to nowBizType. The expand view is shared: refreshExpandBtn wires
 * it for expand/shrink, setLoadMoreBtn rewires it for load-more, and whichever runs last wins.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.widget.LFLinearListView;

public abstract class BasePriceListView extends FrameLayout implements View.OnClickListener {

	/**
	 * Chooses how the adapter casts items: 1 means NewPrice and 0 means OwnPrice. initBizType must
	 * set one of these, or getView yields no view.
	 */
	protected int nowBizType = -1;

	/**
	 * Threshold for the expand control: the control is shown only when getExpandItemCount exceeds
	 * this value, and a shown count above it switches the control to shrink.
	 */
	protected int expandMinNum = 5;
	protected boolean bSupportExpand = false;		// 是否支持"展开"

	protected Context mContext;
	protected LFLinearListView mLinearListView;
	protected PriceListTopView mPriceListTopView;

	private OnBasePriceListClickListener mOnBasePriceListClickListener;

	protected abstract void initBizType();
	protected abstract int getPriceItemCount();
	protected abstract int getExpandItemCount();
	protected abstract Object getPriceItem(int p);

	/**
	 * initBizType runs from inside this constructor, before a subclass's own field initializers,
	 * so an override must not depend on subclass fields.
	 */
	public BasePriceListView(Context context) {
		super(context);
		mContext = context;
		initBizType();
		initBaseView();
	}

	public BasePriceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initBizType();
		initBaseView();
	}

	public BasePriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initBizType();
		initBaseView();
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat taps are ignored, and only the sub-title view leads to onClickMore.
		if(Avoid2Click.isFastDoubleClick()){
			return;
		}
		if(view.getId() == R.id.price_list_sub_title){
			if(mOnBasePriceListClickListener != null)
				mOnBasePriceListClickListener.onClickMore();
		}
	}

    private void initBaseView() {
		addView(View.inflate(mContext, R.layout.fragment_home_price_list_view, null));
		findViewById(R.id.price_list_sub_title).setOnClickListener(this);
		mPriceListTopView = (PriceListTopView) findViewById(R.id.house_price_list_top_view);
		mLinearListView = (LFLinearListView) findViewById(R.id.house_price_linear_list_view);
	}

	/**
	 * The expand button is refreshed here, so setSupportExpand(true) must be called before
	 * setAdapter for the button to appear.
	 */
	public void setAdapter(ListAdapter adapter) {
		mLinearListView.setAdapter(adapter);
		refreshExpandBtn();
	}

	public void setSupportExpand(boolean supportExpand) {
		bSupportExpand = supportExpand;
	}

	/**
	 * With the threshold of 5: an expand count of 12 and a shown count of 5 labels the button
	 * '加载更多', and a tap calls onExpandList. A shown count of 12 labels it '收起', and a tap calls
	 * onShrinkList. An expand count of 5 or less leaves the view untouched.
	 */
	private void refreshExpandBtn() {
		if(!bSupportExpand || getExpandItemCount() <= expandMinNum) {
			return;
		}
		findViewById(R.id.house_price_list_expand_view).setVisibility(View.VISIBLE);
		findViewById(R.id.house_price_list_expand_view).setOnClickListener(mExpandShrinkListener);
		((TextView) findViewById(R.id.house_price_list_expand_txt)).
				setText(getPriceItemCount() > expandMinNum ? "收起" : "加载更多");
	}

	/**
	 * Replaces whatever listener the expand view had, so after this call a tap asks for
	 * onLoadMore.
	 */
	public void setLoadMoreBtn(boolean loadMore) {
		findViewById(R.id.house_price_list_expand_view).setVisibility(loadMore? View.VISIBLE : View.GONE);
		findViewById(R.id.house_price_list_expand_view).setOnClickListener(mLoadMoreListener);
		((TextView) findViewById(R.id.house_price_list_expand_txt)).setText("加载更多");
	}

	/**
	 * Only ever shows the load-all view; nothing in this class hides it again.
	 */
	public void showLoadAllBtn() {
		findViewById(R.id.house_price_load_all_view).setVisibility(View.VISIBLE);
		findViewById(R.id.house_price_load_all_btn).setOnClickListener(mLoadAllListener);
	}

	public void setOnBasePriceListClickListener(OnBasePriceListClickListener onBasePriceListClickListener) {
		mOnBasePriceListClickListener = onBasePriceListClickListener;
	}

    /**
     * Decides the same way as the label in refreshExpandBtn, comparing the current item count with
     * expandMinNum at the moment of the tap.
     */
    private OnClickListener mExpandShrinkListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOnBasePriceListClickListener != null) {
				if (getPriceItemCount() > expandMinNum){
					mOnBasePriceListClickListener.onShrinkList();
				}else{
					mOnBasePriceListClickListener.onExpandList();

				}
			}
		}
	};
	private OnClickListener mLoadMoreListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOnBasePriceListClickListener != null) {
				mOnBasePriceListClickListener.onLoadMore();
			}
		}
	};
	private OnClickListener mLoadAllListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOnBasePriceListClickListener != null) {
				mOnBasePriceListClickListener.onLoadAll();
			}
		}
	};

	public class BasePriceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getPriceItemCount();
		}

		@Override
		public Object getItem(int position) {
			return getPriceItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new item view is built on each call, and convertView is not reused.
			final PriceListItemView priceListItemView = new PriceListItemView(mContext);
			priceListItemView.addDivider(1);
			priceListItemView.setOnPriceItemClickListener(mOnPriceItemClickListener);
			priceListItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// The position is passed to the item so that its click can report the position back,
			// and the item is then looked up again through getPriceItem.
			if(nowBizType == 1) {
				priceListItemView.updateItem((NewPrice) getItem(position), position);
				return priceListItemView;
			}

			if(nowBizType == 0) {
				priceListItemView.updateItem((OwnPrice) getItem(position), position);
				return priceListItemView;
			}

			return null;
		}
	}

	private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener = new PriceListItemView.OnPriceItemClickListener() {
		@Override
		public void onClickPriceItem(int p) {
			// Item taps are dropped when no listener is registered.
			if(mOnBasePriceListClickListener == null) {
				return;
			}
			mOnBasePriceListClickListener.onClickItem(getPriceItem(p));
		}
	};

	public interface OnBasePriceListClickInterface {
		void onClickMore();
		void onClickItem(Object o);
		void onExpandList();
		void onShrinkList();
		void onLoadMore();
		void onLoadAll();
	}
}
