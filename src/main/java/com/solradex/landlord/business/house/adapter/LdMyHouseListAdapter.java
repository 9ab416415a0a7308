/*
 * Binds the landlord's own house listings into RecyclerView rows: publish date, cover image,
 * address, room layout, area, price and a status badge. houseShowState picks the badge style and
 * text, whether the row reacts to a tap or a long press, and what the bottom button offers. Taps
 * are reported by row position to three listener interfaces that the owner sets through the
 * setters; the bound listeners call them without a null check, so each one must be set before a
 * row that uses it can be tapped. The list is replaced with updateView and emptied with resetView,
 * and each call redraws every row.
 */
package com.solradex.landlord.business.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.R;
import com.solradex.net.business.model.landlord.LdMyHouseListModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LdMyHouseListAdapter extends RecyclerView.Adapter<LdMyHouseListAdapter.ViewHolder> {

    /**
     * Holds the list passed to updateView itself, not a copy; a null list is swapped for an empty
     * one.
     */
    public List<LdMyHouseListModel> mListData;
    private Context mContext;
    private OnItemBottomClickListener onItemBottomClickListener;
    private OnItemClickListener onItemClickListener;
    private OnHouseDeleteClickListener onHouseDeleteClickListener;

    public LdMyHouseListAdapter(Context context) {
        mContext = context;
    }

    public void updateView(List<LdMyHouseListModel> data) {
        this.mListData = data;
        if (mListData == null) {
            mListData = new ArrayList<LdMyHouseListModel>();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, which is the same list object the caller gave to updateView.
     */
    public void resetView() {
        if (mListData != null) {
            mListData.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params from the XML are not applied
        // by the inflater.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ld_item_my_house_list_layout, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Kept on the holder; the click listeners below use the captured bind-time position
        // instead.
        holder.position = position;
        final LdMyHouseListModel data = mListData.get(position);
        // Only state 3 sets a long-click delete, and states 2 and 0 set no click; a recycled row
        // must not keep the listeners of the row it showed before.
        holder.mHouseItemView.setOnLongClickListener(null);
        holder.mHouseItemView.setOnClickListener(null);

        // Formats publishDate as year-month-day with dashes, creating a new formatter on each
        // bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.mRewardTime.setText(sdf.format(data.publishDate));

        FrescoHelper.loadDefaultImage(holder.mHouseImg, data.headImageUrl);

        // The name is built only when estateName is set; building, unit and room are appended as
        // they are, with no separators.
        if (data.estateName != null) {
            holder.mHouseName.setText(data.estateName + data.buildingName + data.unitNameStr + data.room);
        } else {
            holder.mHouseName.setText("");
        }

        // Counts are joined with room, hall and bath markers, e.g. 3, 2 and 1 give "3室2厅1卫".
        holder.mHouseType.setText(data.bedroomSum + "室" + data.livingRoomSum + "厅" + data.wcSum + "卫"
        );

        if (data.spaceArea != null) {
            // Area is shown in its plain string form followed by the square-metre sign, e.g. 89.5
            // gives "89.5㎡".
            holder.mHouseArea.setText(data.spaceArea.toString() + "㎡");
        } else {
            holder.mHouseArea.setText("");
        }

        // The price is rebuilt from its string form. When it prints exactly as "0" the price text
        // is left empty; otherwise "万" is appended, as in 120 -> "120万". A null price empties
        // the text, so a recycled row does not keep the old price.
        if (data.sellPrice != null) {
            BigDecimal houseSellPrice = new BigDecimal(data.sellPrice + "");
            // The match is on the printed string, so a zero carrying a scale, such as 0.0, prints
            // as "0.0" and does not count as "0".
            String packagePrices = "0".equals(houseSellPrice.toString()) ? "" : houseSellPrice.toString() + "万";
            holder.mHousePrice.setText(packagePrices);
        } else {
            holder.mHousePrice.setText("");
        }
        //"1"审核中 "3"出售中 "2"下架 "0"审核失败 "4"已出售 "5"交易中 "6"审核通过
        if (data.houseShowState == 3) {
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mHouseStatus.setBackgroundResource(R.drawable.ld_house_status_bg_green);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mHouseStatus.setText("出售中");

            holder.mHouseItemView.setClickable(true);
            holder.mInvalidView.setVisibility(View.GONE);

            holder.mHouseItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The listener receives the position captured when the row was bound; if rows
                    // move without a rebind it can point at another item.
                    onHouseDeleteClickListener.onHouseDeleteClick(position);
                    return true;
                }
            });

            holder.mHouseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });

            // systemHouseType 2 hides the bottom button in states 3, 2 and 1; state 6 shows it
            // whatever the type.
            if (data.systemHouseType == 2) {
                holder.mBottomBtn.setVisibility(View.GONE);
            } else {
                holder.mBottomBtn.setVisibility(View.VISIBLE);
                // isReward 1 turns the bottom button into "view reward"; any other value offers to
                // add one.
                if (data.isReward == 1) {
                    holder.mBottomText.setText("查看悬赏");
                    holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemBottomClickListener.onHaveRewardedClick(position);
                        }
                    });
                } else {
                    holder.mBottomText.setText("悬赏加速卖房");
                    holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemBottomClickListener.onRewardClick(position);
                        }
                    });
                }
            }

        } else if (data.houseShowState == 2) {
            holder.mHouseStatus.setText("已下架");
            holder.mHouseStatus.setBackgroundResource(R.drawable.ld_house_status_bg_gray);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(R.color.color_7c7c7c));

            holder.mInvalidView.setVisibility(View.VISIBLE);

            if (data.systemHouseType == 2) {
                holder.mBottomBtn.setVisibility(View.GONE);
            } else {
                holder.mBottomBtn.setVisibility(View.VISIBLE);
                // The bottom button here only offers to put the house back on sale.
                holder.mBottomText.setText("重新上架");
                holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemBottomClickListener.onHouseReshelf(position);
                    }
                });

            }

        } else if (data.houseShowState == 1) {
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mInvalidView.setVisibility(View.GONE);
            holder.mHouseStatus.setBackgroundResource(R.drawable.ld_house_status_bg_orange);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mHouseStatus.setText("审核中");

            holder.mHouseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });

            if (data.systemHouseType == 2) {
                holder.mBottomBtn.setVisibility(View.GONE);
            } else {
                holder.mBottomBtn.setVisibility(View.VISIBLE);
                if (data.isReward == 1) {
                    holder.mBottomText.setText("查看悬赏");
                    holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemBottomClickListener.onHaveRewardedClick(position);
                        }
                    });
                } else {
                    holder.mBottomText.setText("悬赏加速卖房");
                    holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemBottomClickListener.onRewardClick(position);
                        }
                    });
                }
            }
        } else if (data.houseShowState == 0) {
            holder.mDividerLine.setVisibility(View.GONE);

            holder.mBottomBtn.setVisibility(View.GONE);

            holder.mHouseStatus.setBackgroundResource(R.drawable.ld_house_status_bg_gray);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(R.color.color_7c7c7c));
            holder.mHouseStatus.setText("审核失败");

            // Only state 0 turns clicks off; clearing the click listener at the top of the bind
            // makes a recycled row clickable again.
            holder.mHouseItemView.setClickable(false);

        } else if (data.houseShowState == 4 || data.houseShowState == 5) {
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mInvalidView.setVisibility(View.GONE);
            holder.mHouseStatus.setBackgroundResource(data.houseShowState == 4 ? R.drawable.ld_house_status_bg_gray : R.drawable.ld_house_status_bg_green);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(data.houseShowState == 4 ? R.color.color_7c7c7c : R.color.white));
            holder.mHouseStatus.setText(data.houseShowState == 4 ? "已出售" : "交易中");

            // These rows open on tap but offer no bottom button.
            holder.mBottomBtn.setVisibility(View.GONE);

            holder.mHouseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });

        } else if (data.houseShowState == 6) {
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mInvalidView.setVisibility(View.GONE);
            holder.mHouseStatus.setBackgroundResource(R.drawable.ld_house_status_bg_orange);
            holder.mHouseStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mHouseStatus.setText("审核通过");

            holder.mHouseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });

            holder.mBottomBtn.setVisibility(View.VISIBLE);
            if (data.isReward == 1) {
                holder.mBottomText.setText("查看悬赏");
                holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemBottomClickListener.onHaveRewardedClick(position);
                    }
                });
            } else {
                holder.mBottomText.setText("悬赏加速卖房");
                holder.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemBottomClickListener.onRewardClick(position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so onBindViewHolder is never called with no data.
        return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
    }

    /**
     * Gets the adapter position captured at bind time, used in states 3, 1, 4, 5 and 6.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called only from a long press on a row in state 3.
     */
    public interface OnHouseDeleteClickListener {
        void onHouseDeleteClick(int position);
    }

    /**
     * Only one of these is bound per row, chosen by houseShowState and isReward.
     */
    public interface OnItemBottomClickListener {
        //悬赏
        void onRewardClick(int position);

        //查看悬赏
        void onHaveRewardedClick(int position);

        //重新上架
        void onHouseReshelf(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemBottomClickListener(OnItemBottomClickListener listener) {
        this.onItemBottomClickListener = listener;
    }

    public void setOnHouseDeleteClickListener(OnHouseDeleteClickListener listener) {
        this.onHouseDeleteClickListener = listener;
    }


    /**
     * Looks each child view up once so that binding only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mRewardTime;
        public WKClickView mHouseItemView;
        public FrescoImageView mHouseImg;
        public TextView mHouseName;
        public TextView mHouseType;
        public TextView mHouseArea;
        public TextView mHouseStatus;
        public TextView mHousePrice;
        public View mInvalidView;
        public WKClickView mBottomBtn;
        public TextView mBottomText;
        public View mDividerLine;
        public int position;

        public ViewHolder(View convertView) {
            super(convertView);
            mRewardTime = (TextView) convertView.findViewById(R.id.id_reward_time_text);

            mHouseItemView = (WKClickView) convertView.findViewById(R.id.id_house_item_view);
            mHouseImg = (FrescoImageView) convertView.findViewById(R.id.id_house_img);
            mHouseName = (TextView) convertView.findViewById(R.id.id_house_name);
            mHouseType = (TextView) convertView.findViewById(R.id.id_house_type);
            mHouseArea = (TextView) convertView.findViewById(R.id.id_house_area);
            mHouseStatus = (TextView) convertView.findViewById(R.id.id_house_status);
            mHousePrice = (TextView) convertView.findViewById(R.id.id_house_price);
            mInvalidView = convertView.findViewById(R.id.id_house_invalid_view);

            mBottomBtn = (WKClickView) convertView.findViewById(R.id.id_bottom_btn);
            mBottomText = (TextView) convertView.findViewById(R.id.id_bottom_btn_text);
            mDividerLine = convertView.findViewById(R.id.id_divider_line);

        }
    }
}
