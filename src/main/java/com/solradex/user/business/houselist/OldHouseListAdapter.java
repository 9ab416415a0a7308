/*
 * Shows house listings in a RecyclerView, one or two per row, as set by the shared column field.
 * getItemViewType reports the current column, so onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills each row from a HouseItem. In two-column mode it also resizes the
 * image. Both image loaders skip the request when the ImageView's tag already holds the same URL.
 * Data is replaced with setLists or appended with addLists. changeColumn and setColumn do not
 * notify the adapter, so rows change layout only after the caller triggers a refresh.
 */
package com.solradex.user.business.houselist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.util.user.DensityUtil;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表适配器
 */
public class OldHouseListAdapter extends RecyclerView.Adapter<OldHouseListAdapter.ViewHolder> {

    /**
     * setLists stores the caller's list reference rather than a copy, so addLists later appends
     * into that same caller-owned list.
     */
    private ArrayList<HouseItem> lists = new ArrayList<>();

    public int column = 1;    //1:一列样式；2:两列样式；

    /**
     * Toggles between 1 and 2; any other value stored through setColumn becomes 1 on the next
     * toggle.
     */
    public void changeColumn() {
        if (column == 1) {
            column = 2;
        } else {
            column = 1;
        }
    }

    public void setLists(ArrayList<HouseItem> list) {
        this.lists = list;
        this.notifyDataSetChanged();
    }

    private Context mContext;

    public int getColumn() {
        return column;
    }

    private OnItemClickListener mClickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * The inserted range starts at the old size: with 10 items, appending 5 notifies positions 10
     * to 14.
     */
    public void addLists(@NonNull List<HouseItem> list) {
        int previousDataSize = lists.size();
        lists.addAll(list);
        notifyItemRangeInserted(previousDataSize, list.size());
    }

    public ArrayList<HouseItem> getLists() {
        return lists;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OldHouseListAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Every column value other than 1 maps to view type 2, matching the else branch of
        // onCreateViewHolder.
        return column != 1 ? 2 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            // The view is inflated without a parent, so the root's layout_ attributes are not
            // resolved against the RecyclerView.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_old_house_list, null);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_old_house_list_two, null);
            ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
        }

        return new ViewHolder(view);
    }

    /**
     * UI写好之后，数据绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final HouseItem data = lists.get(position);

        // This branch reads the adapter's current column, not the holder's view type, so the two
        // stay consistent only if the list is rebound after a column change.
        if (column == 1) { //图片加载，一列状态
            loadOneColumnItemImage(data.getHouseImgUrl(), holder.itemImage);

        } else {  //图片加载，两列状态

            //改变图片控件高度
            ViewGroup.LayoutParams itemImageLp = holder.itemImage.getLayoutParams();
            if (itemImageLp != null) {
                // The image height is 70% of half the screen width after 30dp is removed. On a
                // 1080px screen where 30dp is 90px, that is (1080 - 90) / 2 = 495, and 495 * 0.7 =
                // 346.5, truncated to 346px.
                float houseWidth = DensityUtil.getWidthInPx(mContext);
                houseWidth = houseWidth - DensityUtil.dip2px(mContext, 30.0F);
                houseWidth = houseWidth / 2;
                float houseHeight = houseWidth * 7 / 10;
                itemImageLp.height = (int) houseHeight;
                holder.itemImage.setLayoutParams(itemImageLp);
            }

            loadTwoColumnItemImage(data.getHouseImgUrl(), holder.itemImage);
        }

        holder.tvAddressName.setText(data.getEstateName());  //楼盘名称
        holder.tvHouseRoom.setText(data.getHouseRomm());    //户型
        holder.tvHouseSize.setText(data.getHouseArea());  //面积

        // Each tag flag is shown only when it equals exactly 1; any other value hides the tag.
        if (data.getIsOnlyOne() == 1) {
            holder.tvDetailOnlyOne.setVisibility(View.VISIBLE);
        } else {
            holder.tvDetailOnlyOne.setVisibility(View.GONE);
        }

        // In two columns an absent two-year tag stays INVISIBLE, so it keeps its space in the row;
        // in one column it is GONE.
        if (data.getIsTwoYears() == 1) {
            holder.tvDetailTwoYear.setVisibility(View.VISIBLE);
        } else if (getColumn() == 2) {
            holder.tvDetailTwoYear.setVisibility(View.INVISIBLE);
        } else {
            holder.tvDetailTwoYear.setVisibility(View.GONE);
        }


        if (data.getIsSubwayHouse() == 1){
            holder.tvDetailSubwayHouse.setVisibility(View.VISIBLE);
        } else {
            holder.tvDetailSubwayHouse.setVisibility(View.GONE);
        }

        if (data.getIsSchoolHouse() == 1){
            holder.tvDetailSchoolHouse.setVisibility(View.VISIBLE);
        } else {
            holder.tvDetailSchoolHouse.setVisibility(View.GONE);
        }

        // A null or empty price hides the field entirely; otherwise the price is shown with the 万
        // unit appended.
        if (!TextUtils.isEmpty(data.getTotalSellPrice())) {
            holder.tvHouseMoney.setVisibility(View.VISIBLE);
            holder.tvHouseMoney.setText(data.getTotalSellPrice() + " 万");
        } else {
            holder.tvHouseMoney.setVisibility(View.GONE);
        }

        //   精选、店长、急售 标签  始终只显示一个标签
        boolean isTopHouse = data.getIsTopHouse() == 1;
        boolean isSole = data.getIsSole() == 1;
        boolean isStorePush = data.getIsStorePush() == 1;
        // Label priority is top, then store push, otherwise 急售. If only isSole is set, 急售 appears
        // with the sole colour; if top and push are both set, 精选 appears. The label is shown only
        // when at least one of the three flags is 1.
        holder.mLabelTxt.setText(isTopHouse ? "精选" : isStorePush ? "店长推荐":"急售");
        holder.mLabelTxt.setBackgroundColor(mContext.getResources().getColor(isTopHouse ? R.color.app_color_blue_light:isStorePush ? R.color.color_label_store_push:R.color.color_label_sole));
        holder.mLabelTxt.setVisibility((isTopHouse || isSole || isStorePush) ? View.VISIBLE : View.GONE);

        // The self-support tag is shown only when systemHouseType is 2.
        if (data.getSystemHouseType() == 2) {
            holder.tvSelfSupport.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelfSupport.setVisibility(View.GONE);
        }

        /**
         * 房源缴税状态信息
         *
         * 价格类型：1:到手价;2:税费各付
         */
        int priceType = data.getPriceType();
        // A price type other than 1 or 2 makes the view INVISIBLE but still sets it to the 税费各付
        // text.
        holder.tvPayTaxStatus.setVisibility(priceType == 1 || priceType == 2 ? View.VISIBLE : View.INVISIBLE);
        holder.tvPayTaxStatus.setText(priceType == 1 ? "到手价" : "税费各付");


        // The listener is attached at bind time. The click passes the position captured in this
        // bind and first records a statistics event.
        if (mClickListener != null) {
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_0_eslb_fy");
                    mClickListener.onItemClick(view, position);
                }
            });
        }

        // This runs after the two-year branch above, so when the only-one tag is visible the
        // two-year tag becomes GONE in either column mode.
        if (holder.tvDetailOnlyOne.getVisibility() == View.VISIBLE) {
            holder.tvDetailTwoYear.setVisibility(View.GONE);
        }

        // The video tag appears only for a non-null, non-empty video list.
        if (data.getVideoList() != null && data.getVideoList().size() > 0){
            holder.ownedHouseListVedio.setVisibility(View.VISIBLE);
        }else {
            holder.ownedHouseListVedio.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Looks up each row view once by id. onBindViewHolder uses these fields without null checks,
     * so both item layouts must contain the ids it touches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout linhouselabel;
        TextView tvDetailTwoYear,tvDetailSubwayHouse,tvDetailSchoolHouse, tvDetailOnlyOne, tvHouseSize, tvHouseRoom,
                tvAddressName;  //楼盘名称

        TextView tvSelfSupport;  //自营 标签
        TextView tvHouseMoney;  //房屋参考价格

        ImageView itemImage;
        TextView tvPayTaxStatus;
        WKClickView clickView;
        //已购房源-视频标签
        View ownedHouseListVedio;
        TextView mLabelTxt;//精选/店长推荐/急售标签

        public ViewHolder(View itemView) {
            super(itemView);

            linhouselabel = (RelativeLayout) itemView.findViewById(R.id.lin_house_label);

            tvDetailTwoYear = (TextView) itemView.findViewById(R.id.tvDetailTwoYear);
            tvDetailSubwayHouse = (TextView) itemView.findViewById(R.id.tvDetailSubwayHouse);
            tvDetailSchoolHouse = (TextView) itemView.findViewById(R.id.tvDetailSchoolHouse);
            tvDetailOnlyOne = (TextView) itemView.findViewById(R.id.tvDetailOnlyOne);

            tvHouseSize = (TextView) itemView.findViewById(R.id.tvHouseSize);
            tvHouseRoom = (TextView) itemView.findViewById(R.id.tvHouseRoom);
            tvAddressName = (TextView) itemView.findViewById(R.id.tvAddressName);

            tvSelfSupport = (TextView) itemView.findViewById(R.id.tv_self_support);
            tvHouseMoney = (TextView) itemView.findViewById(R.id.tvHouseMoney);

            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            tvPayTaxStatus = (TextView) itemView.findViewById(R.id.tvPayTaxStatus);
            clickView = (WKClickView) itemView.findViewById(R.id.clickView);

            ownedHouseListVedio = itemView.findViewById(R.id.ownedHouseListVedio);

            mLabelTxt = (TextView) itemView.findViewById(R.id.txt_top_label_view);
        }
    }

    /**
     * A null URL returns without touching the image. A URL equal to the String tag is skipped so a
     * rebind does not reload it. Otherwise the tag is set to the URL before the one-column display
     * options are used.
     */
    private void loadOneColumnItemImage(String data, ImageView source) {
        if (data == null) {
            return;
        }
        if (source.getTag() != null && source.getTag() instanceof String) {
            String tag = (String) source.getTag();
            if (data.equals(tag)) {
                return;
            }
        }
        source.setTag(data);
        LFImageLoaderOps.displayPic(data, source, LFImageLoaderConfig.options_old_house_one_column_list);
    }

    /**
     * Works like the one-column loader, with the same null and tag checks, but uses the two-column
     * display options.
     */
    private void loadTwoColumnItemImage(String data, ImageView source) {
        if (data == null) {
            return;
        }
        if (source.getTag() != null && source.getTag() instanceof String) {
            String tag = (String) source.getTag();
            if (data.equals(tag)) {
                //图片一样，直接return，不再重新加载显示
                return;
            }
        }
        source.setTag(data);
        LFImageLoaderOps.displayPic(data, source, LFImageLoaderConfig.options_old_house_two_column_list);
    }
}
