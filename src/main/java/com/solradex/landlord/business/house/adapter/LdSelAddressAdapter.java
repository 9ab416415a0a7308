/*
 * Shows a list of building or unit choices that the user can filter by keyword and pick from.
 * setBuildingList and setUnitList turn the server responses into SelAddressModel items, with the
 * display text in text and the code in value, keep the full set in localList and the shown set in
 * the static curList. updateList narrows curList to items whose text contains the keyword and
 * shows a given empty-state layout when nothing matches. A tap records the index in
 * mSelectPosition and reports the type given with the list together with the tapped item.
 */
package com.solradex.landlord.business.house.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.model.response.entrust.LdBuildingResponse;
import com.solradex.landlord.model.response.entrust.UnitResponse;

import java.util.ArrayList;
import java.util.List;

public class LdSelAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so the selected index and the visible list are shared by every instance; a new
     * adapter starts them afresh.
     */
    public static int mSelectPosition = -1;

    //当前显示的数据（搜索过滤后）
    public static ArrayList<SelAddressModel> curList = new ArrayList<>();

    //全部楼栋或单元数据
    private ArrayList<SelAddressModel> localList = new ArrayList<>();

    //选择的类型
    private int mSelType = 0;
    private Context mContext;
    private OnItemClickListener mClickListener;

    /**
     * Resets the shared static list and selection, so the newest adapter starts with no items and
     * nothing selected.
     */
    public LdSelAddressAdapter(Context context) {
        this.mContext = context;
        curList = new ArrayList<>();
        mSelectPosition = -1;
    }

    public void setUnitList(@NonNull List<UnitResponse> unitList, int type) {
        // A null or empty list is ignored, so the previous items, type and filter stay as they
        // were.
        if (unitList == null || unitList.size() == 0) {
            return;
        }
        // curList gets a new object here, so a list obtained earlier from getCurList no longer
        // follows the adapter.
        curList = new ArrayList<>();
        for (UnitResponse unitResponse : unitList) {
            SelAddressModel selAddressModel = new SelAddressModel();
            // Units show getUnitNameStr and carry getUnitName as their value.
            selAddressModel.text = unitResponse.getUnitNameStr();
            selAddressModel.value = unitResponse.getUnitName();
            curList.add(selAddressModel);
        }

        localList.clear();
        // localList holds the same item objects as curList, not copies, and is the source every
        // filter starts from.
        localList.addAll(curList);

        // Saved type is handed back unchanged to the click listener, so the caller can tell a
        // building pick from a unit pick.
        mSelType = type;

        notifyDataSetChanged();
    }

    public void setBuildingList(@NonNull List<LdBuildingResponse> buildingList, int type) {
        if (buildingList == null || buildingList.size() == 0) {
            return;
        }

        curList = new ArrayList<>();
        for (LdBuildingResponse buildingResponse : buildingList) {
            SelAddressModel selAddressModel = new SelAddressModel();
            selAddressModel.text = buildingResponse.getBuildingName();
            // Buildings show getBuildingName and carry getBuildingNumber as their value.
            selAddressModel.value = buildingResponse.getBuildingNumber();
            curList.add(selAddressModel);
        }

        localList.clear();
        localList.addAll(curList);

        mSelType = type;

        notifyDataSetChanged();
    }

    /**
     * Matching is a case-sensitive substring test on text, e.g. keyword "2" keeps "2" and "12" but
     * drops "3"; an empty keyword restores the full list.
     */
    public void updateList(String keyWord, LinearLayout linearLayout) {
        if (!TextUtils.isEmpty(keyWord)) {
            ArrayList<SelAddressModel> searchList = new ArrayList<>();
            for (SelAddressModel selAddressList : localList) {
                if (selAddressList.text.contains(keyWord)) {
                    searchList.add(selAddressList);
                }
            }
            // curList is cleared and refilled in place, so a list returned by getCurList sees the
            // filtered items.
            curList.clear();
            curList.addAll(searchList);
            notifyDataSetChanged();

            if (curList == null || curList.size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

        } else {
            linearLayout.setVisibility(View.GONE);
            curList.clear();
            curList.addAll(localList);
            notifyDataSetChanged();
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public ArrayList<SelAddressModel> getCurList() {
        return curList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        convertView = View.inflate(mContext, R.layout.ld_view_sel_address, null);
        return new ViewHolderSelAddress(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SelAddressModel itemList = curList.get(position);

        if (holder instanceof ViewHolderSelAddress) {
            ViewHolderSelAddress viewHolderSelAddress = (ViewHolderSelAddress) holder;
            viewHolderSelAddress.bindData(itemList);

            // Only the last visible row shows the bottom line, so the line moves when filtering
            // changes the count.
            if (position == (curList.size() - 1)) {
                viewHolderSelAddress.lineBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolderSelAddress.lineBottom.setVisibility(View.GONE);
            }

            // The listener is read at bind time; one set later is used only for rows bound after
            // that.
            if (mClickListener != null) {
                viewHolderSelAddress.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is into the filtered curList, so after a new filter it may
                        // point at a different item.
                        mSelectPosition = position;
                        mClickListener.onItemClick(v, mSelType, curList.get(position));
                        // Every row is redrawn after a tap so that rows depending on the selection
                        // can refresh.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return curList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder this adapter creates is a ViewHolderSelAddress.
        return 0;
    }

    public static class ViewHolderSelAddress extends RecyclerView.ViewHolder {

        public View clickView;
        private TextView txtName;
        private View lineBottom;

        public ViewHolderSelAddress(View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.view_click);
            txtName = (TextView) itemView.findViewById(R.id.tv_sel_name);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }

        /**
         * A null model leaves the recycled row showing its previous text.
         */
        public void bindData(SelAddressModel model) {
            if (model == null) {
                return;
            }
            txtName.setText(model.text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int type, SelAddressModel selAddressModel);
    }

    public static class SelAddressModel {
        public boolean isChecked;
        public String text = "";
        public String value = "";
    }

}
