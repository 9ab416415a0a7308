/*
 * A compound view that shows one house picture or video cover, either as a list card or as a
 * detail picture. Both constructors inflate the layout through init, which caches the child views
 * and sizes the image at 16:9 of the screen width. ListBind shows the bottom bar with price and
 * room/area text. DetailBind hides that bar and tags the play icon as well. Both return whether a
 * playable video was found, and in that case tag the image view with the video object.
 */
package com.zenrefen.rent.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.rent.R;
import com.zenrefen.rent.adapter.RentPicAdapter;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;

public class RentPicItem extends RelativeLayout {
    /**
     * Receives the video object as its tag when a bind finds a video; getPicImageView exposes it
     * to the caller.
     */
    private ImageView mImageView;
    private ImageView mImgPlayVideo;
    private View mViewBottom;
    private TextView mTxtLeft;
    private TextView mTxtRight;
    private TextView mTxtSelfSupport;

    private Context mContext;

    /**
     * A video counts only when it is non-null and its URL is non-empty. The cover is then the
     * video's large picture, with an empty string passed when that is null. Otherwise picUrl is
     * loaded. The price gets the monthly suffix, room and area are joined with a spaced bar, and
     * the self-support label is always hidden.
     */
    public boolean ListBind(RentPicAdapter.RentPicUrl rentPicUrl) {
        isHideBottom(false);
        boolean isHasVideo = false;
        if (rentPicUrl.video != null && !TextUtils.isEmpty(rentPicUrl.video.getVideoUrl())) {
            isHasVideo = true;
            mImageView.setVisibility(VISIBLE);
            mImgPlayVideo.setVisibility(VISIBLE);
            mImageView.setTag(rentPicUrl.video);
            LFImageLoaderOps.displayPic(rentPicUrl.video.getVideoLargePic() == null ? "" : rentPicUrl.video.getVideoLargePic(), mImageView,
                    LFImageLoaderConfig.options_bubble_detail);
        } else {
            mImgPlayVideo.setVisibility(GONE);
            LFImageLoaderOps.displayPic(rentPicUrl.picUrl, mImageView, LFImageLoaderConfig.options_bubble_detail);
        }
        mTxtLeft.setText(rentPicUrl.rentPrice + "元/月");
        mTxtRight.setText(rentPicUrl.houseRoom + "  |  " + rentPicUrl.houseArea);
        mTxtSelfSupport.setVisibility(GONE);
        return isHasVideo;
    }

    /**
     * Unlike ListBind, this hides the bottom bar, sets no texts, and also tags the play icon. The
     * play icon tag lets either view yield the video object. It loads with the
     * options_bubble_detail_pic options instead.
     */
    public boolean DetailBind(RentPicAdapter.RentPicUrl rentPicUrl) {
        isHideBottom(true);
        boolean isHasVideo = false;
        if (rentPicUrl.video != null && !TextUtils.isEmpty(rentPicUrl.video.getVideoUrl())) {
            isHasVideo = true;
            mImageView.setVisibility(VISIBLE);
            mImgPlayVideo.setVisibility(VISIBLE);
            mImageView.setTag(rentPicUrl.video);
            mImgPlayVideo.setTag(rentPicUrl.video);
            LFImageLoaderOps.displayPic(rentPicUrl.video.getVideoLargePic() == null ? "" : rentPicUrl.video.getVideoLargePic(), mImageView,
                    LFImageLoaderConfig.options_bubble_detail_pic);
        } else {
            mImgPlayVideo.setVisibility(GONE);
            LFImageLoaderOps.displayPic(rentPicUrl.picUrl, mImageView, LFImageLoaderConfig.options_bubble_detail_pic);
        }
        return isHasVideo;
    }


    public ImageView getPicImageView() {
        return mImageView;
    }

    public ImageView getImgPlayVideo() {
        return mImgPlayVideo;
    }

    public RentPicItem(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Despite the name, this sets visibility: true makes the bottom bar GONE, and false makes it
     * VISIBLE.
     */
    private void isHideBottom(boolean isHideBottom) {
        mViewBottom.setVisibility(isHideBottom ? GONE : VISIBLE);
    }

    public RentPicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Must run before either bind, since every child field is null until the lookups here. Both
     * constructors call it.
     */
    private void init() {
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.rent_item_map_bubble_list_layout, this);
        mImageView = (ImageView) findViewById(R.id.iv_map_bubble_default_pic);
        mImgPlayVideo = (ImageView) findViewById(R.id.img_play_video);
        mViewBottom = findViewById(R.id.frame_map_bubble_pic_bottom);
        mTxtLeft = (TextView) findViewById(R.id.tv_map_bubble_list_price);
        mTxtRight = (TextView) findViewById(R.id.tv_map_bubble_list_other);
        mTxtSelfSupport = (TextView)findViewById(R.id.tv_self_support);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 图片高度按屏幕宽度 16:9
        ViewGroup.LayoutParams para = mImageView.getLayoutParams();
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607, since the .5 is
        // dropped. The existing params object is changed in place.
        para.height = LFUiOps.getScreenWidth(mContext) * 9 / 16;
    }
}
