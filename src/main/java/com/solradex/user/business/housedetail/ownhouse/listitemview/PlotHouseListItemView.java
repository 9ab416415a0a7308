/*
 * Builds one house card for a list: a 16:9 cover picture, price, room, area and unit-price text,
 * an optional play button and a bottom view. The constructors inflate the layout once and keep its
 * views. update fills the card per position. loadItemImage fetches the cover only when its URL
 * changed. If the house has a playable first video, the play button holds a HouseVideoListModel
 * tag, and a click passes that model to the registered callback.
 */
package com.solradex.user.business.housedetail.ownhouse.listitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表 view
 */
public class PlotHouseListItemView extends LinearLayout{

    private Context mContext;
    private TextView mTotalSellPriceText;
    private TextView mHouseRoomText;
    private TextView mHouseAreaText;
    private TextView mUnitPriceText;
    private ImageView mHouseImageView;
  private ImageView mImgPlayVideo;
    private View mBottomView;

    public PlotHouseListItemView(Context context) {
        this(context, null);
    }

    public PlotHouseListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlotHouseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // The layout is inflated with no parent and then added as a child, so this LinearLayout
        // wraps the whole item layout.
        View itemView = View.inflate(mContext, R.layout.plot_house_list_item_view, null);
        mHouseImageView = (ImageView) itemView.findViewById(R.id.iv_plot_list_item_image);
      mImgPlayVideo = (ImageView) itemView.findViewById(R.id.img_play_video_for_list);
        mHouseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params =  mHouseImageView.getLayoutParams();
        // The height is set to 9/16 of the screen width using integer math, before the view is
        // laid out. For example, 1080 * 9 / 16 = 607px.
        params.height = LFUiOps.getScreenWidth(mContext) * 9/16;

        itemView.findViewById(R.id.frame_map_bubble_pic_bottom).setBackgroundResource(R.drawable.plot_gradient_view_bg);

        mTotalSellPriceText = (TextView) itemView.findViewById(R.id.tv_plot_list_item_total_price);
        mHouseRoomText = (TextView) itemView.findViewById(R.id.tv_plot_list_item_house_room);
        mHouseAreaText = (TextView) itemView.findViewById(R.id.tv_plot_list_item_house_area);
        mUnitPriceText = (TextView) itemView.findViewById(R.id.tv_plot_list_item_unit_price);

        mBottomView = itemView.findViewById(R.id.id_bottom_view);

      mImgPlayVideo.setOnClickListener(onClickListenerPlayVideo);
        addView(itemView);
    }

    public void update(HouseItem houseItem, boolean isBottom, int position) {

        // When isBottom is true the bottom view is hidden. When false it is shown again, which
        // matters when an item is bound again.
        mBottomView.setVisibility(isBottom ? GONE : VISIBLE);

        String imageUrl = "";
        if (houseItem.getHouseInfoImgUrl() != null && houseItem.getHouseInfoImgUrl().size() > 0) {
            imageUrl = houseItem.getHouseInfoImgUrl().get(0);
        }
        String priceStr = houseItem.getTotalSellPrice() + mContext.getString(R.string.wan);

      mTotalSellPriceText.setText(priceStr);
      mHouseRoomText.setText(houseItem.getHouseRomm());
      mHouseAreaText.setText(houseItem.getHouseArea());
      mUnitPriceText.setText(houseItem.getUnitPrice());

      // Only a first video with a non-empty URL counts. In that case the cover switches to that
      // video's large picture, or to an empty URL if it has none, and the button's tag records the
      // whole list and this position.
      if (houseItem.getVideoList() != null
          && houseItem.getVideoList().size() > 0
          && houseItem.getVideoList().get(0).getVideoUrl() != null
          && !houseItem.getVideoList().get(0).getVideoUrl().isEmpty()) {
        mImgPlayVideo.setVisibility(View.VISIBLE);
        HouseVideoListModel model = new HouseVideoListModel();
        model.videoList = houseItem.getVideoList();
        model.index = position;
        mImgPlayVideo.setTag(model);
        imageUrl = houseItem.getVideoList().get(0).getVideoLargePic() == null ? "" : houseItem.getVideoList().get(0).getVideoLargePic();
      }else{
        // The old tag stays on the button, but a hidden button gets no clicks.
        mImgPlayVideo.setVisibility(View.GONE);
      }

        loadItemImage(imageUrl, mHouseImageView);
    }

    private void loadItemImage(String imageUrl, ImageView imageView) {
        // Null clears the tag and shows the empty picture instead of the view's last one.
        if (imageUrl == null) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(imageUrl, mHouseImageView, LFImageLoaderConfig.options_detail);
            return;
        }

        // Skips reloading when the view already holds this URL, so binding an item again with the
        // same picture does no work.
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String preBitImageUrl = (String) imageView.getTag();
            if (imageUrl.equals(preBitImageUrl)) {
                return;
            }
        }
        imageView.setTag(imageUrl);

        LFImageLoaderOps.displayPic(imageUrl, mHouseImageView, LFImageLoaderConfig.options_detail);
    }


  public interface  IClickImagePlayVideoItem{
    void StartVideo(HouseVideoListModel model);
  }

  IClickImagePlayVideoItem iClickImagePlayVideoItem = null;

  public void setIClickImagePlayVideoItem(IClickImagePlayVideoItem iBack ){
    iClickImagePlayVideoItem = iBack;
  }

  /**
   * This is an inner, non-static class, so each instance belongs to a list item view. A fresh one
   * has no videos and index 0.
   */
  public class HouseVideoListModel{
    public List<VideoInfoModel> videoList = new ArrayList<>();
    public int index = 0;
  }

  private OnClickListener onClickListenerPlayVideo = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // Without a registered callback, clicks do nothing.
      if(iClickImagePlayVideoItem != null){
        ImageView imgView = (ImageView)v;
        HouseVideoListModel model =  new HouseVideoListModel();
        // Falls back to an empty model when no tag is set. Any tag on this button comes from
        // update, which stores only HouseVideoListModel.
        if(imgView.getTag() != null) model = (HouseVideoListModel)imgView.getTag();
        iClickImagePlayVideoItem.StartVideo(model);
      }
    }
  };
}
