/*
 * Shows a banner carousel whose height is tied to the screen width, and scales the whole banner as
 * the page is pulled. update stores the home model and passes its banner list to updateGallery.
 * updateGallery builds one image URL and one click handler per banner, in matching order, for the
 * GalleryView. setScale enlarges the view from the pull offset and pauses carousel cycling while
 * the offset is positive.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.response.ownedhouse.HomeBannerBean;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.home.HomeBusinessModel;
import com.solradex.widget.gallary.GalleryImageLoaderUILImp;
import com.solradex.widget.gallary.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要对整个view做scale
 */
public class HomeBannerView extends FrameLayout implements IViewData<HomeBusinessModel> {
    private GalleryView galleryView;
    HomeBusinessModel mModel;

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.view_home_header, this);
        galleryView = (GalleryView) root.findViewById(R.id.id_home_gallery_view);
        setupGalleryView();
    }

    // 需要动态的控制高度
    private void setupGalleryView() {
        // Height is screen width divided by 2.14, so a 1080-pixel-wide screen gives 504 after the
        // int cast. The existing layout params object is changed in place, and nothing is set if
        // the inflated gallery has none.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) galleryView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) ((float) LFUiOps.getScreenWidth() / 2.14);
        }
    }

    /**
     * 根据偏移修改对应的scale值
     *
     * @param offset 偏移则进行全局scale，偏移大于0时暂停轮播
     */
    public void setScale(int offset) {
        // The offset is doubled, divided by the banner height, and 1 is added. Example: width 1080
        // gives height 504, and offset 50 gives 100 / 504 + 1 ≈ 1.198. Offset 0 gives scale 1 and
        // resumes cycling; a negative offset shrinks the view below 1 without pausing.
        offset *= 2;
        int height = (int) ((float) LFUiOps.getScreenWidth() / 2.14);
        float scale = (float) offset / height + 1.f;
        setScaleX(scale);
        setScaleY(scale);
        galleryView.setPauseCycle(offset > 0);
    }

    public void updateGallery(List<HomeBannerBean> bannerList) {
        final List<String> strings = new ArrayList<>();
        final List<OnClickListener> clickListeners = new ArrayList<>();
        // Null or empty input leaves both lists empty, and the gallery is still given them. The
        // two lists stay index-aligned, so the image at i uses the listener at i.
        if (bannerList != null && bannerList.size() > 0) {
            for (int index = 0; index < bannerList.size(); index++) {
                strings.add(bannerList.get(index).imgUrl);
                clickListeners.add(new H5ClickListener(bannerList.get(index).gotoUrl, getContext()));
            }
        }

        galleryView.setImageUrl(strings, clickListeners, new GalleryImageLoaderUILImp());
    }

    @Override
    public void update(HomeBusinessModel homeModel) {
        // homeModel must be non-null; it is kept in mModel before its banner list is shown.
        mModel = homeModel;
        updateGallery(mModel.getBannerList());
    }

    private class H5ClickListener implements OnClickListener {
        String url;

        H5ClickListener(String url, Context mContext) {
            this.url = url;
            this.mContext = mContext;
        }

        private Context mContext;

        @Override
        public void onClick(View view) {
            // A null or empty gotoUrl makes the banner tap do nothing. Otherwise the URL opens
            // through the H5 plug, with an empty string as the second argument.
            if (!TextUtils.isEmpty(url)) {
                Plugs.getInstance().createH5Plug().openFindAdActivity(mContext, "", url);
            }
        }
    }
}
