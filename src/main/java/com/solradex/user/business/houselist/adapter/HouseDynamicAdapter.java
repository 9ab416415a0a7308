/*
 * Shows a mixed feed of house-change entries in a RecyclerView, picking one of two row layouts per
 * entry from the entry's houseSource value. getItemViewType reads that value, onCreateViewHolder
 * inflates the owned-house row for type 1 and the new-house row for any other type, and
 * onBindViewHolder passes the entry to the matching holder's bindData and attaches the optional
 * click listener. The entry list is the state every method shares. setLists replaces it and
 * addLists appends to it, and each sends the matching RecyclerView notification.
 */
package com.solradex.user.business.houselist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.business.houselist.newhouse.NewHouseAttributeView;
import com.solradex.business.houselist.ownedhouse.OwnedHouseAttributeView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.HouseDynamicModel;
import com.solradex.net.business.model.NewHouseDynamicResponseModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class HouseDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Starts empty so getItemCount and addLists work before setLists is called. setLists then
     * replaces it with the caller's own list object, so addLists appends into that same object.
     */
    private ArrayList<HouseDynamicModel> lists = new ArrayList<>();
    /**
     * Optional; while it is null, onBindViewHolder attaches no click handler to rows.
     */
    private OnItemClickListener mClickListener;
    public HouseDynamicAdapter(Context context){
        mContext = context;
    }

    /**
     * Replaces the whole data set and rebinds every row. The list must not be null, because
     * getItemCount, onBindViewHolder and addLists call it directly.
     */
    public void setLists(ArrayList<HouseDynamicModel> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Appends after the current entries and announces only the new range, so existing rows are not
     * rebound. Example: with 10 entries and 5 new ones, positions 10 to 14 are reported as
     * inserted.
     */
    public void addLists(@NonNull List<HouseDynamicModel> newLists) {
        int startItemCount = lists.size();
        lists.addAll(newLists);
        notifyItemRangeInserted(startItemCount, newLists.size());
    }

    /**
     * Returns the live list, not a copy; changes made through it are not reported to the
     * RecyclerView.
     */
    public ArrayList<HouseDynamicModel> getLists() {
        return lists;
    }

    @Override
    public int getItemViewType(int position) {

        // 1 = owned (second-hand) house, 2 = new house
        if (lists.size() <= position){
            // A position past the end of the list falls back to the owned-house type instead of
            // reading out of range.
            return 1;
        }
        // Any value other than 1 takes the else branch in onCreateViewHolder and gets the
        // new-house layout.
        return lists.get(position).houseSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Inflating with a null parent means the XML root's layout_ attributes are not applied
        // against the RecyclerView.
        if (viewType == 1){
            View view = View.inflate(mContext, R.layout.item_owned_house_dynamic, null);
            holder = new ViewHolderOwnedHouse(view);
        }else {
            View view = View.inflate(mContext, R.layout.item_new_house_dynamic, null);
            holder = new ViewHolderNewHouse(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HouseDynamicModel model = lists.get(position);

        // The holder's class decides which bindData runs. Each bindData checks houseSource again
        // and changes no view on a mismatch.
        if (holder instanceof ViewHolderOwnedHouse){
            ViewHolderOwnedHouse viewHolder = (ViewHolderOwnedHouse) holder;
            viewHolder.bindData(model);
            // The final position is captured in the callback, so a click reports the position the
            // row had when it was last bound.
            if (mClickListener != null){
                viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickListener.onItemClick(view, position);
                    }
                });
            }
        }else if (holder instanceof ViewHolderNewHouse){
            ViewHolderNewHouse viewHolder = (ViewHolderNewHouse) holder;
            viewHolder.bindData(model);

            if (mClickListener != null){
                viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickListener.onItemClick(view, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Looks up the owned-house row's views once, when the holder is created, so bindData only has
     * to set their values.
     */
    public static class ViewHolderOwnedHouse extends RecyclerView.ViewHolder{
        View clickView;
        ImageView imgType;
        TextView  txtHouseName;

        TextView txtOnlineDate;

        TextView txtHouseRemark;

        FrescoImageView imgItemHousePic;
        View    videoView;
        TextView txtEstateName;
        TextView txtHouseInfo;

        ImageView imgPriceReduction;
        TextView txtTotalPrice;
        TextView    txtUnitPrice;
        OwnedHouseAttributeView mAttributeView;
        public ViewHolderOwnedHouse(View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.item_click_view);
            imgType = (ImageView) itemView.findViewById(R.id.iv_img_type);
            txtHouseName = (TextView) itemView.findViewById(R.id.tv_house_name);
            txtOnlineDate = (TextView) itemView.findViewById(R.id.tv_online_date);
            txtHouseRemark = (TextView) itemView.findViewById(R.id.tv_house_remark);
            imgItemHousePic = (FrescoImageView) itemView.findViewById(R.id.img_item_house_pic);

            videoView = itemView.findViewById(R.id.img_video_view);
            txtEstateName = (TextView) itemView.findViewById(R.id.txt_list_item_estate_name);
            txtHouseInfo = (TextView) itemView.findViewById(R.id.txt_list_item_house_info);

            txtTotalPrice = (TextView) itemView.findViewById(R.id.txt_list_item_total_price);
            imgPriceReduction = (ImageView) itemView.findViewById(R.id.img_price_reduction);
            txtUnitPrice = (TextView) itemView.findViewById(R.id.txt_list_item_unit_price);

            mAttributeView = (OwnedHouseAttributeView) itemView.findViewById(R.id.id_owned_attribute_view);
        }

        public void bindData(HouseDynamicModel model){
            // Returns without changing any view when the entry is null, is not of source 1, or
            // lacks its nested secondHouseLists record.
            if (model== null || model.houseSource != 1 || model.secondHouseLists == null){
                return;
            }

            // houseChangeType 1 selects the owned-dynamic icon and, below, hides the
            // price-reduction badge. Any other value shows the decline icon and the badge.
            imgType.setImageResource(model.houseChangeType ==1 ? R.drawable.owned_dynamic:R.drawable.dynamic_decline);
            txtHouseName.setText(model.title);

            txtHouseRemark.setText(model.conent);

            txtOnlineDate.setText(model.updateDate);
            imgPriceReduction.setVisibility(model.houseChangeType ==1?View.GONE:View.VISIBLE);
            FrescoHelper.loadDefaultImage(imgItemHousePic,model.secondHouseLists.getHouseImgUrl() );

            // The video marker is shown only when the video list exists and holds at least one
            // item.
            videoView.setVisibility(model.secondHouseLists.getVideoList()== null || model.secondHouseLists.getVideoList().size()<=0?View.GONE:View.VISIBLE);
            txtEstateName.setText(model.secondHouseLists.getEstateName());
            // Joins rooms and area with a vertical-bar separator; for example, values 3 and 89
            // give "3 | 89".
            txtHouseInfo.setText(model.secondHouseLists.getHouseRomm() + " | "+model.secondHouseLists.getHouseArea());

            // Puts the total price between a currency sign and a unit suffix. The unit price below
            // is shown as it comes.
            txtTotalPrice.setText("¥"+model.secondHouseLists.getTotalSellPrice()+"万");
            txtUnitPrice.setText(model.secondHouseLists.getUnitPrice());

            mAttributeView.showAttribute(model.secondHouseLists);
        }
    }

    /**
     * Holder for the new-house row. Its picture height is fixed once, at creation, from the screen
     * width.
     */
    public static class ViewHolderNewHouse extends RecyclerView.ViewHolder {
        View clickView;
        ImageView imgType;
        TextView txtHouseName;

        TextView txtOnlineDate;

        TextView txtHouseRemark;


        FrescoImageView imgItemHousePic;
        TextView txtLabel; // 活动类型
        View videoView;                 // 视频浏览
        TextView txtNewHouseName;       // 楼盘名称
        TextView txtAddress;            // 楼盘地址
        TextView txtAreas;              // 楼盘面积
        TextView txtPrice;              // 楼盘单价
        NewHouseAttributeView mLabelView;

        public ViewHolderNewHouse(View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.item_click_view);
            imgType = (ImageView) itemView.findViewById(R.id.iv_img_type);
            txtHouseName = (TextView) itemView.findViewById(R.id.tv_house_name);
            txtOnlineDate = (TextView) itemView.findViewById(R.id.tv_online_date);
            txtHouseRemark = (TextView) itemView.findViewById(R.id.tv_house_remark);

            imgItemHousePic = (FrescoImageView) itemView.findViewById(R.id.img_new_list_item_view);
            // Sets a 16:9 picture height from the screen width using integer math. For example, a
            // 1080-pixel width gives 1080 * 9 / 16 = 607. It changes the view's existing layout
            // params, so the inflated view must already have them.
            imgItemHousePic.getLayoutParams().height = LFUiOps.getScreenWidth() * 9 / 16;
            txtLabel = (TextView) itemView.findViewById(R.id.txt_new_list_item_label);
            videoView = itemView.findViewById(R.id.iv_icon_video);
            txtNewHouseName = (TextView) itemView.findViewById(R.id.txt_new_list_item_community_name);
            txtAddress = (TextView) itemView.findViewById(R.id.txt_new_list_item_address);
            txtAreas = (TextView) itemView.findViewById(R.id.txt_new_list_item_square);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_new_list_item_price);
            mLabelView = (NewHouseAttributeView) itemView.findViewById(R.id.id_new_list_item_attribute_view);
        }

        public void bindData(HouseDynamicModel model){
            // Returns without changing any view when the entry is null, is not of source 2, or
            // lacks its nested newHouseLists record.
            if (model== null || model.houseSource != 2 || model.newHouseLists == null){
                return;
            }
            imgType.setImageResource(model.houseChangeType ==1 ? R.drawable.newd_ynamic:R.drawable.dynamic_decline);
            txtHouseName.setText(model.title);

            txtHouseRemark.setText(model.conent);

            txtOnlineDate.setText(model.updateDate);

            FrescoHelper.loadDefaultImage(imgItemHousePic, model.newHouseLists.imageUrl);
            // The label shows only the first activity's title. With a null or empty activity list
            // it is hidden.
            if (model.newHouseLists.activitys!=null && model.newHouseLists.activitys.size() > 0) {
                txtLabel.setVisibility(View.VISIBLE);
                txtLabel.setText(model.newHouseLists.activitys.get(0).title);
            } else {
                txtLabel.setVisibility(View.GONE);
            }

            // The video icon is shown only when isHasVideo equals exactly 1.
            videoView.setVisibility(model.newHouseLists.isHasVideo==1 ? View.VISIBLE:View.GONE);
            txtNewHouseName.setText(model.newHouseLists.subEstateName);
            txtAddress.setText(model.newHouseLists.subEstateAddress);
            // Shows the area range as start-end; for example, 60 and 120 give "60-120".
            txtAreas.setText(model.newHouseLists.startSpace +"-"+model.newHouseLists.endSpace);
            txtPrice.setText(model.newHouseLists.unitPrice);
            showAttributes(model.newHouseLists);
        }

        /**
         * Turns the record's integer flags into booleans, each true only when its field equals 1.
         * The special flag is true when at least one activity exists. All four are then passed to
         * the attribute view after a leading 0.
         */
        private void showAttributes(NewHouseDynamicResponseModel item) {
            boolean isOpenHouse = false;
            if (item.isOpened == 1) {
                isOpenHouse = true;
            } else {
                isOpenHouse = false;
            }
            boolean isSpecial = false;
            if (item.activitys != null && item.activitys.size() > 0) {
                isSpecial = true;
            } else {
                isSpecial = false;
            }

            boolean isSubway = false;
            if (item.isSubWayEstate == 1) {
                isSubway = true;
            } else {
                isSubway = false;
            }

            boolean isVideo = false;
            if (item.isHasVideo == 1) {
                isVideo = true;
            } else {
                isVideo = false;
            }
            mLabelView.showAttribute(0, isOpenHouse, isSpecial, isSubway, isVideo);
        }
    }
}
