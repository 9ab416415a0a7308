/*
 * Builds the home screen header from an inflated layout that holds a banner gallery and a menu
 * view. Construction inflates the layout and sizes the gallery. Later, update fills the gallery
 * from the model's banner list and toggles menu entries from flags on the current city. Each
 * banner gets its own click listener that logs a click event and opens the banner's target URL
 * through the H5 plug.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.net.business.response.ownedhouse.HomeBannerResponse;
import com.solradex.ops.LFCityOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.home.adapter.HomeAdapterModel;
import com.solradex.widget.gallary.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，顶部布局
 */
public class HomeHeaderView extends LinearLayout {

    private GalleryView galleryView;
    private HomeMenuView menuView;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor funnels here, so both child views are looked up before any update call can
     * reach them.
     */
    private void initViews() {
        View root = inflate(getContext(), R.layout.view_home_header, this);
        galleryView = (GalleryView) root.findViewById(R.id.id_home_gallery_view);
        menuView = (HomeMenuView) root.findViewById(R.id.id_home_header_menu);
        setupGalleryView();
    }

    /**
     * 设置轮播图的高度
     */
    private void setupGalleryView() {
        // The height is the screen width divided by 1.5, so a 1080 px wide screen gives 720 px; if
        // the gallery has no layout params yet, its height stays as the layout declares.
        LinearLayout.LayoutParams params = (LayoutParams) galleryView.getLayoutParams();
        if (params != null) {
            params.height = (int) ((float) LFUiOps.getScreenWidth() / 1.5);
        }
    }

    public void update(HomeAdapterModel model) {
        updateGallery(model.getBannerList());
        // The current city is read once per flag, so all three menu switches follow whatever city
        // is current when update is called.
        updateMenuView(LFCityOps.getCurrCity().isSupportOwnHouse(), LFCityOps.getCurrCity()
                .isSupportNewHouse(), LFCityOps.getCurrCity().isSupportRentHouse());
    }

    /**
     * Image URLs and listeners are built as parallel lists, so entry i of one belongs to entry i
     * of the other; a null or empty input still reaches the gallery call, as two empty lists.
     */
    public void updateGallery(List<HomeBannerResponse.HomeBannerModel> list) {
        List<String> imgUrlList = new ArrayList<>();
        List<OnClickListener> listenerList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                imgUrlList.add(list.get(i).imgUrl);
                listenerList.add(new H5ClickListener(list.get(i).gotoUrl, getContext()));
            }
        }
        galleryView.setImageUrl(imgUrlList, listenerList);
    }

    public void updateMenuView(boolean ownedHouseOpen, boolean newHouseOpen, boolean rentHouseOpen) {
        menuView.showMenu(ownedHouseOpen, newHouseOpen, rentHouseOpen);
    }

    private class H5ClickListener implements OnClickListener {
        String url;
        private Context mContext;

        H5ClickListener(String url, Context context) {
            this.url = url;
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            // A banner with a null or empty gotoUrl can still be tapped but does nothing: no event
            // is logged and no page opens.
            if (!TextUtils.isEmpty(url)) {
                AnalyticsOps.addClickEvent("1026006", new AnalyticsValue().put("url", url));
                Plugs.getInstance().createH5Plug().openFindAdActivity(mContext, "", url);
            }
        }
    }
}
