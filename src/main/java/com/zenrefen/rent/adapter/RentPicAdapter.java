/*
 * Supplies the pages of a ViewPager that shows house pictures and videos, in two modes chosen by
 * detailHouseId. In list mode ("-1") there is one cover entry per RentListItem. In detail mode
 * there are the pictures of one house, with its videos placed first. Each entry is a RentPicUrl,
 * which instantiateItem turns into a RentPicItem view. That view is cached in mAllImageMap by
 * position and reused while its tag still matches the entry's URL. Picture and play-video taps go
 * to an optional ICallBack set through setonClick.
 */
package com.zenrefen.rent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.rent.itemview.RentPicItem;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.business.model.VideoInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PagerAdapter绑定对应图片Url
 *
 */

public class RentPicAdapter extends PagerAdapter {

    private Context mContext;//上下文

    /**
     * Holds the views built so far, keyed by page position. destroyItem does nothing, so they stay
     * here for instantiateItem to look up again.
     */
    private Map<Integer, RentPicItem> mAllImageMap;

    /**
     * initRentDetail(RentListItem) sets this to the house id and skips reloading the same id; the
     * list-based overload sets it to "-2".
     */
    private String detailHouseId= "-1";//用来判别数据来源：-1是列表，其他为详情

    private ArrayList<RentPicUrl> mImgUrl;

    /**
     * Position of the most recently built page. In list mode, getItemPosition compares against the
     * view cached at this index.
     */
    public int currIndex = 0;

	/**
	 * Videos from the last detail load. The list-based overload keeps the previous videos when it
	 * is given none.
	 */
	private ArrayList<VideoInfoModel> mVideoUrl=new ArrayList<>();

    ICallBack icallBack = null;

    /**
     * One page entry. picUrl is the image, and the house fields are filled in list mode; video is
     * non-null when the page shows a video.
     */
    public static class RentPicUrl {
        public String picUrl = "";
        public boolean isSelfSupport=true;
        public String houseId ="-1";
        public String houseRoom = "";
        public String houseArea = "";
        public String rentPrice = "";
        public VideoInfoModel video =null;
    }

    public RentPicAdapter(Context context) {
        mContext = context;
        mAllImageMap = new HashMap<>();
        mImgUrl = new ArrayList<>();
    }

    /**
     * Replaces all entries, but a null list leaves the current ones untouched. Neither this method
     * nor addRentListItemList calls notifyDataSetChanged, so the pager learns of the change only
     * when that is called elsewhere.
     */
    public void initRentListItemList(ArrayList<RentListItem> pics) {
        if (pics != null) {
            mImgUrl.clear();
            for (RentListItem pickUrl : pics) {
                RentPicUrl url=getHousePicUrl(pickUrl);
                mImgUrl.add(url);
            }
        }
    }

    public void addRentListItemList(RentListItem pickUrl) {
        if (pickUrl != null) {
            RentPicUrl url=getHousePicUrl(pickUrl);
            mImgUrl.add(url);
        }
    }

    private RentPicUrl getHousePicUrl(RentListItem pickUrl){
        RentPicUrl url=new RentPicUrl();
        // The first house image becomes the page picture, or an empty string when there is none.
        // Likewise, the first video is used, or null.
        url.picUrl = (pickUrl.getHouseInfoImgUrl() != null && pickUrl.getHouseInfoImgUrl().size() > 0) ? pickUrl.getHouseInfoImgUrl().get(0) : "";
        url.houseId = pickUrl.getHouseId();
        url.houseArea=pickUrl.getHouseArea();
        url.houseRoom=pickUrl.getHouseRomm();
        url.rentPrice=pickUrl.getRentPrice();
        url.video= (pickUrl.getVideoList() != null && pickUrl.getVideoList().size() > 0) ? pickUrl.getVideoList().get(0) : null;
        return url;
    }

    public void initRentDetail(RentListItem houseModel) {
        if (houseModel == null) {
            return;
        }
        // Loading the same house id again returns early and keeps the current pages.
        if (detailHouseId.equalsIgnoreCase(houseModel.getHouseId())) {
            return;
        }
        detailHouseId=houseModel.getHouseId();
        mImgUrl.clear();
        if (houseModel.getVideoList() != null) {
            // The list is cast, so getVideoList must return an ArrayList; it is stored in
            // mVideoUrl without copying.
            mVideoUrl = (ArrayList<VideoInfoModel>) houseModel.getVideoList();
            // Videos come first, and each video page shows its large preview picture, or an empty
            // string.
            for (VideoInfoModel item : mVideoUrl) {
                RentPicUrl rentPicUrl = new RentPicUrl();
                rentPicUrl.picUrl = (item).getVideoLargePic() == null ? "" : (item).getVideoLargePic();
                rentPicUrl.video = item;
                mImgUrl.add(rentPicUrl);
            }
        }
        if (houseModel.getHouseInfoImgUrl() != null) {
            for (String url : houseModel.getHouseInfoImgUrl()) {
                RentPicUrl rentPicUrl = new RentPicUrl();
                rentPicUrl.picUrl = url;
                mImgUrl.add(rentPicUrl);
            }
        } else {
            // With no images but at least one video, the video pages alone fill the pager. With
            // neither, one empty-picture page is added so the pager is never empty. Example: 2
            // videos and 3 images give 5 pages, with the videos first.
            if (houseModel.getVideoList() != null && houseModel.getVideoList().size() != 0) {

            } else {
                RentPicUrl rentPicUrl = new RentPicUrl();
                rentPicUrl.picUrl = "";
                mImgUrl.add(rentPicUrl);
            }
        }


        notifyDataSetChanged();
    }

	public void initRentDetail(List<String> pics,ArrayList<VideoInfoModel> videoUrl){
		// "-2" keeps detail mode on, and this overload never returns early, so it rebuilds the
		// pages on every call.
		detailHouseId="-2";
		mImgUrl.clear();
		if(videoUrl!=null&&videoUrl.size()>0){
			mVideoUrl=videoUrl;
		}
		if(pics != null && pics.size() > 0){
			for (String url : pics) {
                RentPicUrl rentPicUrl = new RentPicUrl();
                rentPicUrl.picUrl = url;
                mImgUrl.add(rentPicUrl);
            }
		}else{
			if (videoUrl != null && videoUrl.size() != 0) {

            } else {
				RentPicUrl rentPicUrl = new RentPicUrl();
                rentPicUrl.picUrl = "";
                mImgUrl.add(rentPicUrl);
            }
		}


		// Videos are inserted at the front one at a time with add(i, ...), so they end up in order
		// before the pictures. Example: pictures a and b with videos v1 and v2 give v1, v2, a, b.
		if(mVideoUrl!=null&&mVideoUrl.size()>0){
			for (int i = 0; i < mVideoUrl.size(); i++) {
				RentPicUrl rentPicUrl = new RentPicUrl();
				rentPicUrl.picUrl = (mVideoUrl.get(i)).getVideoLargePic() == null ? "" : (mVideoUrl.get(i)).getVideoLargePic();
				rentPicUrl.video = mVideoUrl.get(i);
				mImgUrl.add(i, rentPicUrl);
			}
		}
		notifyDataSetChanged();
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
        View objView = (View) object;
        // In detail mode every page is reported as changed, so notifyDataSetChanged rebuilds all
        // of them. In list mode, only a view whose tag matches that of the cached view at
        // currIndex keeps its place.
        if (!detailHouseId.equalsIgnoreCase("-1")) {
            return POSITION_NONE;
        } else {
            Object oTag = mAllImageMap.get(currIndex).getTag();
            Object objTag = objView.getTag();
            // Tags are compared by reference, not with equals.
            if (oTag == objTag) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Does nothing, so views built earlier are kept in mAllImageMap for instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String imgUrl = mImgUrl.get(position).picUrl;
        final RentPicUrl mRentPicUrl = mImgUrl.get(position);
        // A cached view is reused only when its tag is a String equal to this entry's picUrl.
        // Otherwise it is removed from the container and from the cache, and a new view is built.
        if (mAllImageMap.containsKey(position)) {
            RentPicItem currentImageview = mAllImageMap.get(position);
            // getTag 获得url地址，判断该imageview状态，如果可用直接放入
            Object tag = currentImageview.getTag();
            // 可复用的有状态的view
            if (null != tag && tag instanceof String && tag.equals(imgUrl)) {
                container.addView(currentImageview);
                return currentImageview;
            } else {
                // 移除不可用的视图
                container.removeView(currentImageview);
                mAllImageMap.remove(position);
            }
        }
        RentPicItem imageview = null;
        imageview = new RentPicItem(mContext);
        // List mode binds with ListBind and detail mode with DetailBind; in either mode a true
        // result attaches the play-video listener.
        if (detailHouseId.equalsIgnoreCase("-1")) {
            if (mImgUrl.size() > position) {
                if(imageview.ListBind(mRentPicUrl)){
                    imageview.getImgPlayVideo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(icallBack!=null){
                                icallBack.playVideo(view);
                            }
                        }
                    });
                }
            }
        } else {

            if (imageview.DetailBind(mRentPicUrl)) {
                imageview.getImgPlayVideo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(icallBack!=null){
                            icallBack.playVideo(view);
                        }
                    }
                });
            }
        }
        // The picture tap is wired in both modes. icallBack is read at tap time, so a callback set
        // after the page was built still receives the tap.
        imageview.getPicImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(icallBack!=null){
                    icallBack.onShowPic(v);
                }
            }
        });
        mAllImageMap.put(position, imageview);
        container.addView(imageview);
        // Records the last page built, which is not necessarily the one on screen, since the pager
        // also builds the pages next to it.
        currIndex = position;
        return imageview;
    }

    /**
     * Stores the single callback for picture and video taps; passing null makes the taps do
     * nothing.
     */
    public void setonClick(ICallBack back){
        icallBack=back;
    }

    public interface ICallBack{
        void onShowPic(View v);
        void playVideo(View v);
    }




}
