/*
 * Wraps a shared price-list layout and leaves the data to subclasses, which set the business type
 * in initBizType and supply items and counts through the abstract getters. Each constructor stores
 * the context, calls initBizType and then initBaseView. This means the type is set before the
 * layout exists, but before any subclass field initializer has run, so initBizType must not depend
 * on subclass fields. The inner BasePriceListAdapter reads the subclass getters and builds one
 * PriceListItemView per row, typed by nowBizType. Clicks on the "more" control, the bottom bar,
 * the load-all button and each row are routed to one OnBasePriceListClickListener, each guarded by
 * a null check.
 */
package com.solradex.user.business.price.view;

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
import com.solradex.widget.LFLinearListView;
import com.solradex.user.R;
import com.solradex.user.business.price.model.NewPrice;
import com.solradex.user.business.price.model.OwnPrice;

/**
 * 公共价格列表封装
 * 构造和调用时，请继承此类
 */
public abstract class BasePriceListView extends FrameLayout implements View.OnClickListener {
    protected LFLinearListView mLinearListView;
    protected PriceListTopView mPriceListTopView;

    /**
     * 当前数据类型（1：新房，0：二手房）
     */
    protected int nowBizType = -1;

    /**
     * Off by default, so refreshExpandBtn does nothing unless setSupportExpand(true) is called
     * before setAdapter.
     */
    protected boolean bSupportExpand = false;
    /**
     * Threshold shared by refreshExpandBtn and mExpandShrinkListener: the bar appears only when
     * the expand count is above it, so 6 items shows the bar and 5 does not.
     */
    protected int expandMinNum = 5;

    /**
     * A single slot replaced by each setter call; while it is null, every click is ignored.
     */
    private OnBasePriceListClickListener mOnBasePriceListClickListener;
    protected Context mContext;

    public BasePriceListView(Context context) {
        super(context);
        mContext = context;

        // Runs before initBaseView in all three constructors.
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

    /**
     * 初始化业务类型
     */
    protected abstract void initBizType();

    /**
     * 获取展示项
     */
    protected abstract Object getPriceItem(int position);

    /**
     * 获取展示项总数
     */
    protected abstract int getPriceItemCount();

    /**
     * 获取需要展开项总数
     */
    protected abstract int getExpandItemCount();

    /**
     * Only price_list_more is bound to this handler; the bottom bar and the load-all button use
     * their own listener fields.
     */
    @Override
    public void onClick(View v) {
        // Drops a click that follows too quickly after the previous one, so the callback does not
        // fire twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.price_list_more:
                if (mOnBasePriceListClickListener != null) {
                    mOnBasePriceListClickListener.onClickMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化页面
     */
    private void initBaseView() {
        // 加载主界面
        View view = View.inflate(mContext, R.layout.fragment_home_price_list_view, null);
        // The layout is inflated without a parent, so it is attached here; every later
        // findViewById on this view searches that inflated tree.
        this.addView(view);

        // 设置点击显示总榜
        findViewById(R.id.price_list_more).setOnClickListener(this);

        // 价格区块标签列表title
        mPriceListTopView = (PriceListTopView) findViewById(R.id.house_price_list_top_view);

        //设置listView容器
        mLinearListView = (LFLinearListView) findViewById(R.id.house_price_linear_list_view);
    }

    /**
     * 设置adapter
     */
    public void setAdapter(ListAdapter adapter) {
        mLinearListView.setAdapter(adapter);

        // The expand bar is refreshed from the subclass counts, not from the adapter, so the
        // subclass data must already be in place when this is called.
        refreshExpandBtn();
    }

    /**
     * 设置是否支持展开
     */
    public void setSupportExpand(boolean supportExpand) {
        // Takes effect only at the next setAdapter, because refreshExpandBtn is the only reader.
        this.bSupportExpand = supportExpand;
    }

    /**
     * 刷新展开按钮
     */
    private void refreshExpandBtn() {
        // This method can only show the bar; when support is off or the count is at or below the
        // threshold, the bar keeps its current visibility.
        if (!bSupportExpand) {
            return;
        }

        // The label depends on the displayed count. With an expand count of 20 and 5 items shown,
        // the bar reads "加载全部"; with 20 shown, it reads "收起".
        if (getExpandItemCount() > expandMinNum) {
            findViewById(R.id.house_price_list_expand_view).setVisibility(View.VISIBLE);
            findViewById(R.id.house_price_list_expand_view).setOnClickListener(mExpandShrinkListener);
            ((TextView)findViewById(R.id.house_price_list_expand_txt)).setText(getPriceItemCount() > expandMinNum ? "收起" :"加载全部");
        }
    }

    /**
     * 设置加载更多
     */
    public void setLoadMoreBtn(boolean isShow) {
        // Reuses the same bar as the expand control but replaces its click listener with
        // mLoadMoreListener, so whichever of this method and refreshExpandBtn ran last decides
        // what a tap does.
        findViewById(R.id.house_price_list_expand_view).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.house_price_list_expand_view).setOnClickListener(mLoadMoreListener);
        ((TextView)findViewById(R.id.house_price_list_expand_txt)).setText("加载更多");
    }

    /**
     * 是否显示本页显示完所有数据
     */
    public void showLoadAllBtn() {
        // Only shows the load-all area; nothing here hides it again.
        findViewById(R.id.house_price_load_all_view).setVisibility(View.VISIBLE);
        findViewById(R.id.house_price_load_all_btn).setOnClickListener(mLoadAllListener);
    }

    /**
     * 展开收起按钮监听
     */
    private OnClickListener mExpandShrinkListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item count is read at click time, so the choice between shrink and expand
            // follows the data present when the user taps.
            if (mOnBasePriceListClickListener != null) {
                // 当项数量大于expandMinNum时为已展开，调用收起；否则调用展开
                if (getPriceItemCount() > expandMinNum) {
                    mOnBasePriceListClickListener.onShrinkList();
                } else {
                    mOnBasePriceListClickListener.onExpandList();
                }
            }
        }
    };

    /**
     * 加载更多监听
     */
    private OnClickListener mLoadMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnBasePriceListClickListener != null) {
                mOnBasePriceListClickListener.onLoadMore();
            }
        }
    };

    /**
     * 加载全部监听
     */
    private OnClickListener mLoadAllListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnBasePriceListClickListener != null) {
                mOnBasePriceListClickListener.onLoadAll();
            }
        }
    };

    /**
     * 点击条目事件
     */
    private PriceListItemView.OnPriceItemClickListener mOnPriceItemClickListener = new PriceListItemView.OnPriceItemClickListener() {
        @Override
        public void onClickPriceItem(int position) {
            if (mOnBasePriceListClickListener != null) {
                // The row position is mapped back through getPriceItem, so the listener receives
                // the data object and not an index; it is null if the subclass rejects the
                // position.
                mOnBasePriceListClickListener.onClickItem(getPriceItem(position));
            }
        }
    };

    /**
     * 设置列表内容点击监听
     */
    public void setOnBasePriceListClickListener(OnBasePriceListClickListener onBasePriceListClickListener) {
        this.mOnBasePriceListClickListener = onBasePriceListClickListener;
    }

    /**
     * 底部点击响应
     */
    public interface OnBasePriceListClickInterface {
        void onClickMore();                 // 点击榜单

        void onClickItem(Object object);    // 点击条目

        void onExpandList();                // 展开列表

        void onShrinkList();                // 收起列表

        void onLoadAll();                   // 加载全部

        void onLoadMore();                  // 加载更多
    }

    /**
     * 统一适配器
     */
    public class BasePriceListAdapter extends BaseAdapter {

        /**
         * Being an inner class, it reads the outer view's abstract getters, so its count and items
         * always match the subclass's current data.
         */
        @Override
        public Object getItem(int position) {
            return getPriceItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id, so ids are not stable if the list is
            // reordered.
            return position;
        }

        @Override
        public int getCount() {
            return getPriceItemCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is built on every call, so each row gets its
            // own divider, click listener and layout params.
            PriceListItemView priceListItemView = new PriceListItemView(mContext);
            priceListItemView.addDivider(1);
            priceListItemView.setOnPriceItemClickListener(mOnPriceItemClickListener);
            priceListItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The item is cast to the model class matching nowBizType, so a subclass must supply
            // NewPrice objects for type 1 and OwnPrice objects for type 0.
            if (nowBizType == 1) {
                priceListItemView.updateItem((NewPrice) getItem(position), position);
            } else if (nowBizType == 0) {
                priceListItemView.updateItem((OwnPrice) getItem(position), position);
            } else {
                priceListItemView = null;
            }

            return priceListItemView;
        }
    }
}
