/*
 * Shows the home banner carousel filled from three bundled pictures, built in code with no layout
 * file. onCreate makes one banner bean per drawable and hands the list to the banner view's
 * updateGallery. It then uses the banner view itself as the whole content view.
 */
package com.solradex.user.debug.view;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.response.ownedhouse.HomeBannerBean;
import com.solradex.user.R;
import com.solradex.user.business.home.widget.HomeBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page: the home banner carousel with a few local pictures.
 */
public class DebugBannerDemoActivity extends LFBaseActivity {

    private static final int[] DEMO_PICTURES = {R.drawable.guide_1_page, R.drawable.guide_2_page, R.drawable.guide_3_page};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeBannerView bannerView = new HomeBannerView(this);
        List<HomeBannerBean> banners = new ArrayList<>();
        for (int picture : DEMO_PICTURES) {
            HomeBannerBean banner = new HomeBannerBean();
            banner.imgUrl = "drawable://" + picture;
            banners.add(banner);
        }
        bannerView.updateGallery(banners);
        setContentView(bannerView);
    }
}
