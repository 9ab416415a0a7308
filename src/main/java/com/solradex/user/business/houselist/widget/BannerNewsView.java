/*
 * Builds a list header that pairs an image banner carousel with a rotating headline ticker.
 * setData turns each banner into an image URL plus a click handler, hands both to the gallery,
 * sizes the dot indicator to match, and rebuilds the headline children of the ViewFlipper. Gallery
 * page changes move the dot indicator. Any banner or headline click opens its URL through the H5
 * plugin. pause and resume stop and restart both the gallery cycling and the flipper, and flipping
 * only runs when there are two or more headlines.
 */
package com.solradex.user.business.houselist.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.model.BannerNewsModel;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.widget.BannerPointContainer;
import com.solradex.widget.gallary.GalleryView;
import com.solradex.widget.gallary.NewHouseImageLoaderUILImp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 新版列表头banner部分
 */
public class BannerNewsView extends LinearLayout implements IViewData<BannerNewsModel> {
    /**
     * Interval in milliseconds for ViewFlipper, so each headline stays for 3 seconds before the
     * next slides in.
     */
    private static final int FLIP_TIMES = 3000;
    /**
     * Tags passed to H5ClickListener to say whether the click came from a banner image or a
     * headline.
     */
    public static final int TYPE_BANNER = 0;// banner
    public static final int TYPE_NEWS = 1;// 头条

    private GalleryView mGalleryView;// 顶部banner
    private ViewFlipper mViewFlipper;// 头条
    /**
     * Kept so setData can inflate headline rows with the same context as the view.
     */
    private Context context;
    private BannerPointContainer mBannerPointContainer;// banner指针

    public BannerNewsView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BannerNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public BannerNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * 初始化界面
     */
    private void init(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_news, this);

        mGalleryView = (GalleryView) view.findViewById(R.id.gv_banner);
        mBannerPointContainer = (BannerPointContainer) view.findViewById(R.id.vp_point);
        // 切换到不同的下标点
        mGalleryView.setPageSelectedListener(new GalleryView.PageSelectedListener() {
            @Override
            public void selected(int select) {
                // select is the page index reported by the gallery, so the highlighted dot follows
                // the visible banner.
                mBannerPointContainer.setSelect(select);
            }
        });

        mViewFlipper = (ViewFlipper) view.findViewById(R.id.view_flip);
        // resume sets this interval again before restarting.
        mViewFlipper.setFlipInterval(FLIP_TIMES);
        mViewFlipper.setInAnimation(context, R.anim.news_flipper_in);
        mViewFlipper.setOutAnimation(context, R.anim.news_flipper_out);
    }

    /**
     * 设置banner与头条数据
     */
    public void setData(BannerNewsModel data, List<OnClickListener> listeners) {
        // All three must be non-null, otherwise nothing is changed and the view keeps whatever it
        // showed before.
        if (data == null || data.getBannerModels() == null || data.getNewsModels() == null) {
            return;
        }
        // Listeners and URLs are filled in the same loop, so index i of both lists refers to the
        // same banner.
        List<OnClickListener> mClickListeners = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < data.getBannerModels().size(); i++) {
            // A banner with an empty goto URL still gets a listener, but its click opens nothing.
            mClickListeners.add(new H5ClickListener(data.getBannerModels().get(i).getGotoUrl(), getContext(), TYPE_BANNER));
            urls.add(data.getBannerModels().get(i).getBannerUrl());
        }

        mGalleryView.setImageUrl(urls, mClickListeners, false, new NewHouseImageLoaderUILImp());

        List<BannerNewsModel.NewsModel> newsModels = data.getNewsModels();
        // One dot per banner image, for example 3 banners give 3 dots.
        mBannerPointContainer.setDataSize(urls.size());

        if (newsModels != null) {
            mViewFlipper.removeAllViews();
            for (BannerNewsModel.NewsModel model : newsModels) {
                // Earlier headline views are removed first, so calling this again replaces the
                // headlines in the flipper.
                View view = LayoutInflater.from(context).inflate(R.layout.view_head_news, null);
                // The click handler is attached to the inner ll_news view, not to the inflated row
                // itself.
                View itemView = view.findViewById(R.id.ll_news);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                TextView textView1 = (TextView) view.findViewById(R.id.tv_subtitle);
                textView.setText(model.getTitle());
                textView1.setText(model.getSubTitle());
                itemView.setOnClickListener(new H5ClickListener(model.getUrl(), getContext(), TYPE_NEWS));
                mViewFlipper.addView(view);
            }
            // 支持滚动的数量
            if (newsModels.size() > 1) {
                // A single headline is shown without flipping, and an empty list leaves the
                // flipper with no children.
                mViewFlipper.startFlipping();
            }
        }
    }

    @Override
    public void update(BannerNewsModel data) {
        // IViewData entry point used when the view is bound, and it forwards the model to setData.
        setData(data, null);
    }

    /**
     * 暂停动画
     */
    public void pause() {
        mGalleryView.setPauseCycle(true);
        // Stops headline rotation while paused, and resume restarts it.
        mViewFlipper.stopFlipping();
    }

    /**
     * 启动动画
     */
    public void resume() {
        mGalleryView.setPauseCycle(false);
        // Uses the same rule as setData, so flipping restarts only when more than one headline is
        // present.
        mViewFlipper.setFlipInterval(FLIP_TIMES);
        if (mViewFlipper.getChildCount() > 1) {
            mViewFlipper.startFlipping();
        }
    }

    /**
     * 点击H5
     */
    private class H5ClickListener implements OnClickListener {

        /**
         * Target page for this click, and it may be null or empty.
         */
        String url;
        private Context mContext;
        private final int type;

        H5ClickListener(String url, Context context, int type) {
            this.url = url;
            mContext = context;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // A null or empty URL is skipped, so the click does nothing.
            if (!TextUtils.isEmpty(url)) {
                // Opens the URL through the H5 plugin from the Plugs singleton, using this
                // listener's context.
                Plugs.getInstance().createH5Plug().openFindAdActivity(mContext, "", url);
            }

            if (type == TYPE_BANNER) {// banner 内点击

            } else if (type == TYPE_NEWS) {// 新闻内点击

            }
        }
    }
}
