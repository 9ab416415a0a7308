/*
 * Feeds a RecyclerView with rent list rows. Each RentListItem is bound to one inflated row that
 * shows its image, area, room, estate name and monthly price, plus label views that are toggled by
 * item fields. setLists replaces the data and signals a full change, while addLists appends and
 * signals only the inserted range. Row clicks go to an optional OnItemClickListener with the row
 * position. Images load through a view-tag check that skips a URL already requested for that view.
 */
package com.zenrefen.rent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.ops.LFImageLoaderOps;

import java.util.ArrayList;
import java.util.List;

public class RentListAdapter extends RecyclerView.Adapter<RentListAdapter.ViewHolder> {

    /**
     * This is the only view type; getItemViewType returns it for every position.
     */
    private static final int LIST_ITEM = 0x1;

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private ArrayList<RentListItem> lists = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public RentListAdapter(Context context) {
        this.mContext = context;
    }

    public void setLists(ArrayList<RentListItem> lists) {
        // The caller's list object is kept as is, not copied, so later addLists calls append into
        // that same list.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void addLists(@NonNull List<RentListItem> items) {
        // Example: with 10 items held and 5 added, this calls notifyItemRangeInserted(10, 5), so
        // only the new rows are bound.
        int previousDataSize = lists.size();
        lists.addAll(items);
        notifyItemRangeInserted(previousDataSize, items.size());
    }

    public ArrayList<RentListItem> getLists() {
        return lists;
    }

    @Override
    public int getItemViewType(int position) {
        return LIST_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = View.inflate(mContext, R.layout.rent_item_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RentListItem item = lists.get(position);
        loadOneColumnItemImage(item.getHouseImgUrl(), holder.IvItemImage);
        // The listener is attached only if one is set when the row is bound; setting it later
        // affects only rows bound afterwards.
        if (mClickListener != null) {
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the row had when it was bound.
                    mClickListener.onItemClick(v, position);
                }
            });
        }

        // The video marker shows only when the item has at least one video; a null list counts as
        // none.
        if ((item.getVideoList() != null && item.getVideoList().size() > 0)) {
            holder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo.setVisibility(View.GONE);
        }

        holder.tvRentArea.setText(item.getHouseArea());
        holder.tvRentRoom.setText(item.getHouseRomm());
        holder.tvName.setText(item.getEstateName());
        holder.tvRentPrice.setText(String.valueOf(item.getRentPrice() + "元/月"));

        // The self-support label is always hidden, whatever the item holds.
        holder.tvSelfSupport.setVisibility(View.GONE);
        // Each label shows for one exact field value (1, 4, 5, 2 and 1 in turn) and is set to GONE
        // otherwise, so a recycled row never keeps a label from its previous item.
        holder.tvFurnished.setVisibility(item.getIsFullyFurnished() == 1 ? View.VISIBLE : View.GONE);
        holder.tvClothBound.setVisibility(item.getRenovation() == 4 ? View.VISIBLE : View.GONE);
        holder.tvClothBounder.setVisibility(item.getRenovation() == 5 ? View.VISIBLE : View.GONE);
        holder.tvFaceSouth.setVisibility(item.getOrientation() == 2 ? View.VISIBLE : View.GONE);
        holder.tvSubway.setVisibility(item.getIsSubwayHouse() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * 加载一列图片
     *
     * @param imageUrl
     * @param iv
     */
    private void loadOneColumnItemImage(String imageUrl, ImageView iv) {
        // A null URL clears the tag and shows the empty picture through the loader, which drops a
        // load still pending for the row's previous item.
        if (imageUrl == null) {
            iv.setTag(null);
            LFImageLoaderOps.displayPic(imageUrl, iv,
                    LFImageLoaderConfig.options_old_house_one_column_list);
            return;
        }
        // The tag holds the URL last requested for this view; when it equals imageUrl the load is
        // skipped, so rebinding the same row does not reload the picture.
        if (null != iv.getTag() && (iv.getTag() instanceof String)) {
            String tag = (String) iv.getTag();
            if (imageUrl.equals(tag)) {
                // 已经加载过的url
                return;
            }
        }
        // The tag is set before the load starts, so a rebind with the same URL is recognised even
        // while the picture is still loading.
        iv.setTag(imageUrl);
        LFImageLoaderOps.displayPic(imageUrl, iv,
                LFImageLoaderConfig.options_old_house_one_column_list);
    }


    public interface OnItemClickListener {
        /**
         * postion is the index, in the adapter's list, of the clicked row.
         */
        void onItemClick(View view, int postion);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout linRentLabel;
        TextView tvRentArea;
        TextView tvRentRoom;
        TextView tvRentPrice;
        TextView tvName;
        TextView tvSelfSupport;
        TextView tvFurnished;
        TextView tvClothBound;
        TextView tvClothBounder;
        TextView tvFaceSouth;
        TextView tvSubway;
        ImageView IvItemImage;
        WKClickView clickView;
        View ivVideo;

        /**
         * Looks up every child view once per created holder, so binding does not repeat
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            linRentLabel = (RelativeLayout) itemView.findViewById(R.id.lin_rent_label);
            tvRentArea = (TextView) itemView.findViewById(R.id.tv_rent_area);
            tvRentRoom = (TextView) itemView.findViewById(R.id.tv_rent_room);
            tvRentPrice = (TextView) itemView.findViewById(R.id.tv_rent_price);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSelfSupport = (TextView) itemView.findViewById(R.id.tv_self_support);
            tvFurnished = (TextView) itemView.findViewById(R.id.tv_furnished);
            tvClothBound = (TextView) itemView.findViewById(R.id.tv_cloth_bound);
            tvClothBounder = (TextView) itemView.findViewById(R.id.tv_cloth_bounder);
            tvFaceSouth = (TextView) itemView.findViewById(R.id.tv_face_south);
            tvSubway = (TextView) itemView.findViewById(R.id.tv_subway);
            IvItemImage = (ImageView) itemView.findViewById(R.id.item_image);
            clickView = (WKClickView) itemView.findViewById(R.id.click_view);
            ivVideo = itemView.findViewById(R.id.iv_video);
        }
    }


}
