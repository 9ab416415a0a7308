/*
 * Drives the landlord home screen's RecyclerView. Position 0 is a header with a banner and three
 * action buttons, and every later position is a new-house card. The data list is mixed: element 0
 * is read as the banner URL String, and each later element is cast to NewHouseList when bound.
 * Binding the header hides the action area when no houses follow it and swaps the record button
 * icon according to the new-publish flag. It reloads the banner only when the URL differs from the
 * one saved in LdPrefUtils, saving the new value. Header clicks go to MainBiz jumps, or to login
 * with a request code when the user is not logged in.
 */
package com.solradex.landlord.business.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.landlord.R;
import com.solradex.landlord.model.response.mine.LdNewHouseDataListResponse;
import com.solradex.landlord.util.LdPrefUtils;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;

import java.math.BigInteger;
import java.util.List;

public class LdMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LdMainAdapter.class.getSimpleName();
    /**
     * getItemViewType gives TYPE_HEADER only to position 0; every other position is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final LdMainFragment.MainBiz mMainBiz;
    private List mDataSet;
    private final Context mContext;
    private String mCacheAdUrl;

    /**
     * Set through setIsNewPublshDot and only read when position 0 is bound, so a change shows
     * after the header is re-bound.
     */
    private boolean mIsNewPublshDot;

    public LdMainAdapter(Context context, List dataSet, LdMainFragment.MainBiz mainBiz) {
        mDataSet = dataSet;
        mContext = context;
        mMainBiz = mainBiz;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ld_item_fragment_main, viewGroup, false);
                holder = new ItemViewHolder(v);
                break;
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ld_header_main, viewGroup, false);
                holder = new HeaderViewHolder(headerView, mContext, mMainBiz);
                break;
            default:
                // Only the two types above exist, so any other value means getItemViewType and
                // this switch disagree.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Assumes every position after 0 holds a NewHouseList; any other element type fails on
            // this cast.
            final LdNewHouseDataListResponse.NewHouseList data = (LdNewHouseDataListResponse.NewHouseList) mDataSet.get(position);
            holder.getEstateNameTv().setText(data.getEstateName());
            // Builds the district name, two spaces, then the town name, adding the separator only
            // when a district is present. For example, district "A" and town "B" give "A  B", and
            // an empty district gives just "B".
            holder.getEstateSubNameTv().setText(new StringBuilder().append(TextUtils.isEmpty(
                    data.getDistrictName()) ? "" : data.getDistrictName())
                    .append(TextUtils.isEmpty(data.getDistrictName()) ? "" : "  ")
                    .append(TextUtils.isEmpty(data.getTownName()) ? "" : data.getTownName())
                    .toString());
            LFImageLoaderOps.displayPic(data.getImageUrl(), holder.getImageview());
            // A missing start or end area prints 0. For example, a missing start and an end of 90
            // give "0m²-90m²".
            holder.getSpaceTv().setText(String.format("%sm\u00B2-%sm\u00B2"
                    , data.getStartSpace() != null ? data.getStartSpace().toBigInteger() : 0
                    , data.getEndSpace() != null ? data.getEndSpace().toBigInteger() : 0));
            // A null price, or one that is 0 after toBigInteger, shows the price-pending text.
            // Otherwise the integer value is shown with the per-square-metre unit.
            if (data.getUnitPrice() != null
                    && !data.getUnitPrice().toBigInteger().equals(BigInteger.valueOf(0))) {
                holder.getPriceTv().setText(
                        String.format("%s" + "元/㎡", data.getUnitPrice().toBigInteger()));
            } else {
                holder.getPriceTv().setText("价格待定");
            }
            holder.showAttributes(data);
            holder.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sub-estate id both opens the detail page and is logged as the click
                    // event's argument.
                    Plugs.getInstance().createUserPlug().openNewHouseDetail(mContext, data.getSubEstateId());
                    AnalyticsOps.addClickEvent(mContext, EventName._183_Houses, new String[]{data.getSubEstateId() + ""});
                }
            });
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Size above 1 means at least one house follows the header. Otherwise the action list
            // area is hidden.
            if (mDataSet != null && mDataSet.size() > 1) {
                holder.setListGone(false);
            } else {
                holder.setListGone(true);
            }
            holder.notifyMineListIconChanged(mIsNewPublshDot);

            //头部banner
            String adUrl = (String) mDataSet.get(0);
            // The constructor already shows the saved URL, so an unchanged URL skips a second
            // load. A new URL is saved first, so later binds with the same value are skipped as
            // well.
            if (!adUrl.equals(LdPrefUtils.getMainImageUrl(mContext))) {
                LdPrefUtils.setMainImageUrl(mContext, adUrl);
                mCacheAdUrl = adUrl;

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .showImageForEmptyUri(R.drawable.ld_ic_main_ad)
                        .showImageOnFail(R.drawable.ld_ic_main_ad)
                        .build();
                LFImageLoaderOps.displayPic(adUrl, holder.getBannerIv(), options);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header element at position 0.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View layout;
        private final ImageView imageview;
        private final TextView estateNameTv;
        private final TextView estateSubNameTv;
        private final TextView spaceTv;
        private final TextView priceTv;
        TextView mLabelOpen;
        TextView mLabelCoupon;
        TextView mLabelSubway;
        TextView mLabelVideo;

        public ItemViewHolder(View v) {
            super(v);
            layout = v;
            imageview = (ImageView) v.findViewById(R.id.imageview);
            estateNameTv = (TextView) v.findViewById(R.id.estate_name_tv);
            estateSubNameTv = (TextView) v.findViewById(R.id.estate_subName_tv);
            spaceTv = (TextView) v.findViewById(R.id.space_tv);
            priceTv = (TextView) v.findViewById(R.id.total_price_tv);
            mLabelOpen = (TextView) v.findViewById(R.id.tv_detail_label_open_sell);
            mLabelCoupon = (TextView) v.findViewById(R.id.tv_detail_label_coupon);
            mLabelSubway = (TextView) v.findViewById(R.id.tv_detail_label_subway);
            mLabelVideo = (TextView) v.findViewById(R.id.tv_detail_label_video);
        }

        /**
         * A null model returns without touching the labels, so a recycled view keeps the previous
         * row's labels. isOnSale 0 selects the opening-soon text, and anything else the on-sale
         * text. The coupon label needs a non-empty activity list, the subway label a flag equal to
         * 1, and the video label a non-null video response.
         */
        public void showAttributes(LdNewHouseDataListResponse.NewHouseList model) {
            if (model != null) {
                boolean open = model.getIsOnSale() == 0;
                boolean coupon = model.getActivitys() != null && model.getActivitys().size() > 0;
                boolean subway = model.getIsSubWayEstate() == 1;
                boolean video = model.getEstateVideoResponse() != null;
                if (open) {
                    mLabelOpen.setText("即将开盘");
                } else {
                    mLabelOpen.setText("在售楼盘");
                }
                mLabelCoupon.setVisibility(coupon ? View.VISIBLE : View.GONE);
                mLabelSubway.setVisibility(subway ? View.VISIBLE : View.GONE);
                mLabelVideo.setVisibility(video ? View.VISIBLE : View.GONE);
            }
        }

        public View getLayout() {
            return layout;
        }

        public ImageView getImageview() {
            return imageview;
        }

        public TextView getEstateNameTv() {
            return estateNameTv;
        }

        public TextView getEstateSubNameTv() {
            return estateSubNameTv;
        }

        public TextView getSpaceTv() {
            return spaceTv;
        }

        public TextView getPriceTv() {
            return priceTv;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context mContext;
        private final ImageView bannerIv;
        private final TextView mainSaleTv;
        private final TextView mainPhotographyTv;
        private final TextView mainRecordTv;
        private View mainListLayout;
        LdMainFragment.MainBiz mMainBiz;

        private Boolean mIsNewPublshDot;

        public HeaderViewHolder(View itemView, Context context, LdMainFragment.MainBiz mainBiz) {
            super(itemView);
            mContext = context;
            mMainBiz = mainBiz;
            bannerIv = (ImageView) itemView.findViewById(R.id.banner_iv);
            // Keeps the banner at a 16:9 ratio by integer math. For example, a 1080 px wide screen
            // gives 1080*9/16 = 607 px.
            bannerIv.getLayoutParams().height = LFUiOps.getScreenWidth(mContext) * 9 / 16;

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.ld_ic_main_ad)
                    .showImageOnFail(R.drawable.ld_ic_main_ad)
                    .build();
            // Shows the last saved banner URL at once, with a fallback drawable for an empty or
            // failed URI. Bind replaces it only if the URL changed.
            LFImageLoaderOps.displayPic(LdPrefUtils.getMainImageUrl(context), bannerIv, options);

            mainSaleTv = (TextView) itemView.findViewById(R.id.main_sale_tv);
            mainPhotographyTv = (TextView) itemView.findViewById(R.id.main_photography_tv);
            mainRecordTv = (TextView) itemView.findViewById(R.id.main_record_tv);
            mainListLayout = itemView.findViewById(R.id.main_list_layout);

            bannerIv.setOnClickListener(this);
            mainSaleTv.setOnClickListener(this);
            mainPhotographyTv.setOnClickListener(this);
            mainRecordTv.setOnClickListener(this);
        }

        public void setListGone(boolean isGone) {
            mainListLayout.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Clicks that come too fast after the previous one are ignored, so a double tap does
            // not fire twice.
            if (!Avoid2Click.isFastDoubleClick()) {
                // The sale button works without login. The record, banner and photography buttons
                // need a logged-in user, and otherwise start login with one request code for the
                // record button and another for the rest.
                if (view.getId() == R.id.main_sale_tv) {
                    mMainBiz.jump2LdEntrustPublish();
                } else if (!LFUserInfoOps.isUserLogin()) {
                    // login request code tells where to go after login
                    int requestCode;
                    if (view.getId() == R.id.main_record_tv) {
                        requestCode = 32769;
                    } else {
                        requestCode = 32771;
                    }
                    Plugs.getInstance().createUserPlug().login(mContext, requestCode);
                } else {
                    // When logged in, the record button opens the house list, and the banner and
                    // photography buttons open the seller service.
                    if (view.getId() == R.id.main_record_tv) {
                        mMainBiz.jump2LdHouseList();
                    } else {
                        mMainBiz.jump2SellerService();
                    }
                }
            }
        }

        private void notifyMineListIconChanged(boolean isNewPublshDot) {
            final Drawable icon = mContext.getResources().getDrawable(isNewPublshDot
                                                                      ? R.drawable.ld_btn_main_mine_update
                                                                      : R.drawable.ld_btn_main_mine);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            mainRecordTv.setCompoundDrawables(null, icon, null, null);
        }

        public ImageView getBannerIv() {
            return bannerIv;
        }
    }

    /**
     * Takes effect on the header icon the next time position 0 is bound.
     */
    public void setIsNewPublshDot(Boolean isNewPublshDot) {
        mIsNewPublshDot = isNewPublshDot;
    }

    public boolean getIsNewPublshDot() {
        return mIsNewPublshDot;
    }

}
