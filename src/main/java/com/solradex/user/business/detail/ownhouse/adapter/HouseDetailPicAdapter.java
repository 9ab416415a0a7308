/*
 * Supplies the pages of a ViewPager showing house pictures and videos, each page described by a
 * HousePicUrl in mImgUrl. Pages come either from HouseItem summaries (first image, first video and
 * price fields) or from one house's detail. For a detail, all videos come first, then all images,
 * plus a single empty-URL page when there are none. instantiateItem inflates a page, caches it per
 * position in mAllImageMap and routes clicks to the ICallBack given to setonClick. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its pages after each
 * notifyDataSetChanged.
 */
package com.solradex.user.business.detail.ownhouse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailPicAdapter
        extends PagerAdapter {
    private Context mContext;
    /**
     * Id of the house last loaded by initHouseDetail(HouseItem); it starts at -1, so the first
     * call loads unless the house id is itself -1.
     */
    private Long detailHouseId = Long.parseLong("-1");
    private ArrayList<HousePicUrl> mImgUrl;
    /**
     * Video list used by both initHouseDetail overloads; the list overload can keep it from an
     * earlier call.
     */
    private ArrayList<VideoInfoModel> mVideoUrl = new ArrayList<>();
    /**
     * Page views keyed by position; instantiateItem replaces entries, and destroyItem detaches the
     * view from the container but leaves the entry in the map.
     */
    private SparseArray<View> mAllImageMap;
    private ICallBack icallBack = null;

    public HouseDetailPicAdapter(Context context) {
        mContext = context;
        mAllImageMap = new SparseArray<>();
        mImgUrl = new ArrayList<>();
    }

    public void setonClick(ICallBack c) {
        icallBack = c;
    }

    /**
     * Rebuilds one page per house through getHousePicUrl; it does not call notifyDataSetChanged
     * itself.
     */
    public void initHouseItemList(ArrayList<HouseItem> rlist) {
        if (rlist == null) {
            return;
        }
        mImgUrl.clear();
        for (HouseItem item : rlist) {
            mImgUrl.add(getHousePicUrl(item));
        }
    }

    public void initHouseDetail(HouseItem rlist) {
        if (rlist == null) {
            return;
        }
        // If the house id matches the last load, the method returns early, so a repeated refresh
        // of the same house keeps the pages and skips the notify.
        if (detailHouseId.longValue() == rlist.getHouseId()) return;
        detailHouseId = rlist.getHouseId();
        mImgUrl.clear();
        mVideoUrl.clear();
        // Videos are copied into mVideoUrl first and then turned into pages, which puts the video
        // pages ahead of the image pages; a missing large picture becomes an empty picUrl.
        if (rlist.getVideoList() != null) {
            for (VideoInfoModel item : rlist.getVideoList()) {
                mVideoUrl.add(item);
            }
            for (VideoInfoModel item : mVideoUrl) {
                HousePicUrl url = new HousePicUrl();
                url.picUrl = item.getVideoLargePic() == null ? "" : item.getVideoLargePic();
                url.video = item;
                mImgUrl.add(url);
            }
        }
        if (rlist.getHouseInfoImgUrl() != null) {
            for (String item : rlist.getHouseInfoImgUrl()) {
                HousePicUrl url = new HousePicUrl();
                url.picUrl = item;
                mImgUrl.add(url);
            }
        }
        // Makes sure the pager has at least one page, using an empty URL.
        if (mImgUrl.size() == 0) {
            HousePicUrl url = new HousePicUrl();
            url.picUrl = "";
            mImgUrl.add(url);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one summary page; null is ignored and no notify is made.
     */
    public void addHouseItemList(HouseItem rlist) {
        if (rlist == null) {
            return;
        }
        mImgUrl.add(getHousePicUrl(rlist));
    }

    /**
     * Takes only the first image and the first video of the house: with no images picUrl is "",
     * and with no videos video is null, so the page gets no play button.
     */
    private HousePicUrl getHousePicUrl(HouseItem item){
        HousePicUrl url = new HousePicUrl();
        if (item.getHouseInfoImgUrl() != null && item.getHouseInfoImgUrl().size() > 0) {
            url.picUrl = item.getHouseInfoImgUrl().get(0);
        } else {
            url.picUrl = "";
        }
        url.houseId = item.getHouseId();
        url.houseArea = item.getHouseArea();
        url.houseRoom = item.getHouseRomm();
        url.totalSellPrice = item.getTotalSellPrice();
        url.unitPrice = item.getUnitPrice();
        url.video = item.getVideoList() != null && item.getVideoList().size() > 0 ?item.getVideoList().get(0) : null;
        return url;
    }

    /**
     * Unlike the HouseItem overload, this one has no id check and always clears and rebuilds. A
     * null or empty rVideoList keeps the previous mVideoUrl, so videos from an earlier call stay
     * in front of the new images.
     */
    public void initHouseDetail(List<String> rlist, ArrayList<VideoInfoModel> rVideoList) {
        mImgUrl.clear();
        if (rVideoList != null && rVideoList.size() > 0) {
            mVideoUrl = rVideoList;
        }
        if (mVideoUrl != null && mVideoUrl.size() > 0) {
            for (int i = 0; i < mVideoUrl.size(); i++) {
                HousePicUrl url = new HousePicUrl();
                url.picUrl = mVideoUrl.get(i).getVideoLargePic() == null ? "" : mVideoUrl.get(i).getVideoLargePic();
                url.video = mVideoUrl.get(i);
                // mImgUrl was just cleared, so inserting at i is the same as appending in order.
                mImgUrl.add(i, url);
            }
        }
        if (rlist != null && rlist.size() > 0) {
            for (String item : rlist) {
                HousePicUrl url = new HousePicUrl();
                url.picUrl = item;
                mImgUrl.add(url);
            }
        }
        if (mImgUrl.size() == 0) {
            HousePicUrl url = new HousePicUrl();
            url.picUrl = "";
            mImgUrl.add(url);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImgUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for this position if there is one, and otherwise the object the
        // pager passed in.
        if (mAllImageMap.get(position) != null) {
            container.removeView(mAllImageMap.get(position));
        } else {
            container.removeView((View) object);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String picUrl = mImgUrl.get(position).picUrl;
        HousePicUrl url = mImgUrl.get(position);
        // A cached page is reused only when its tag is a String equal to the current picUrl;
        // otherwise it is detached and dropped, and a new page is inflated.
        if (mAllImageMap.get(position) != null) {
            View view = mAllImageMap.get(position);
            Object tag = view.getTag();
            if (tag != null && tag instanceof String && tag.equals(picUrl)) {
                container.addView(view);
                return view;
            } else {
                container.removeView(view);
                mAllImageMap.remove(position);
            }
        }
        View rootView = View.inflate(mContext, R.layout.house_list_detail_for_superviewpager, null);
        FrescoImageView picView = (FrescoImageView) rootView.findViewById(R.id.iv_house_list_pic_default_pic);
        ImageView playView =  (ImageView)rootView.findViewById(R.id.img_play_video);
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height comes from HouseDetailPic.getImgHeight, so every page gets the same picture
        // height.
        picView.getLayoutParams().height = HouseDetailPic.getImgHeight(mContext);
        picView.setTag(picUrl);

        // The bottom bar needs room, area, unit price and total price all present. For example,
        // total "350" shows "350" followed by the wan string, and room "A", area "B", unit "C"
        // show "A  |  B  |  C".
        if (url.showBottomDes()) {
            //有内容显示底下的描述
            View bottomView = rootView.findViewById(R.id.frame_map_bubble_pic_bottom);
            bottomView.setVisibility(View.VISIBLE);
            TextView tv1  = (TextView) rootView.findViewById(R.id.tv_house_list_detail_total_price);
            tv1.setText(url.totalSellPrice + mContext.getString(R.string.wan));
            TextView tv2  = (TextView) rootView.findViewById(R.id.tv_house_list_detail_other);
            tv2.setText(url.houseRoom + "  |  " + url.houseArea + "  |  " + url.unitPrice);
        } else {
            //其他隐藏底下的描述
            View bottomView = rootView.findViewById(R.id.frame_map_bubble_pic_bottom);
            bottomView.setVisibility(View.GONE);
        }
        // A video page shows the play button, tags it with the video URL and loads the video's
        // large picture; playVideo receives no position, so the callback has to find the video
        // some other way.
        if (url.hasVideo()){
            playView.setVisibility(View.VISIBLE);
            playView.setTag(url.video.getVideoUrl());
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (icallBack!=null)
                        icallBack.playVideo();
                }
            });
            // 视屏大线图加载
            FrescoHelper.loadBubbleDetail(picView,url.video.getVideoLargePic());
        }else {
            FrescoHelper.loadBubbleDetail(picView,picUrl);
            playView.setVisibility(View.GONE);
        }
        // A tap on the picture passes the tapped view to onShowPic; both listeners do nothing
        // while no callback is set.
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icallBack!=null)
                icallBack.onShowPic(v);
            }
        });
        // Cached before it is added, so destroyItem and later instantiateItem calls for this
        // position find it.
        mAllImageMap.put(position, rootView);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged makes the ViewPager
        // destroy and re-instantiate all pages; this is how the tag check in instantiateItem gets
        // to see new URLs.
        return POSITION_NONE;
    }

    public interface ICallBack {
        public void onShowPic(View v);
        public void playVideo();
    }

    /**
     * One page: picture URL, optional video and the text fields for the bottom bar; houseId
     * defaults to -1.
     */
    private class HousePicUrl{
        private String picUrl = "";
        public Long houseId = Long.parseLong("-1");
        private String houseRoom = "";
        private String houseArea = "";
        public String unitPrice = "";
        private String totalSellPrice = "";
        public VideoInfoModel video = null;
       /**
        * All four text fields must be non-empty; pages built from detail data leave them "" and so
        * never show the bar.
        */
       boolean showBottomDes(){
           return !TextUtils.isEmpty(houseArea)&&!TextUtils.isEmpty(houseRoom)&&!TextUtils.isEmpty(unitPrice)&&!TextUtils.isEmpty(totalSellPrice);
       }
        boolean showFade(){
            return showBottomDes();
        }

        /**
         * A video counts only when its video URL is non-empty; otherwise the page is drawn as a
         * plain image from picUrl.
         */
        boolean hasVideo(){
            return video!=null && !TextUtils.isEmpty(video.getVideoUrl());
        }

    }
}
