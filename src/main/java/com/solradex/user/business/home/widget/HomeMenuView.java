/*
 * Builds a white, padded grid of home-screen shortcuts, four per row, and turns taps into
 * navigation. update reads which of the three house businesses the current city supports and
 * passes those flags to showMenu. showMenu clears and refills the shared mList with the matching
 * entries plus the utility entries, then installs a new MenuViewAdapter over that same list. The
 * adapter tags each cell with its position, so ItemClick can look up the entry in mList and branch
 * on its type to start an activity or open a plug-in page. For that lookup to work, mList must not
 * change between binding and a tap.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.config.UserOtherUrls;
import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.R;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.rent.RentListActivity;
import com.solradex.user.business.mine.browse.BrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能菜单，采用RecyclerView实现
 */
public class HomeMenuView extends FrameLayout implements IViewData {
    /**
     * Type codes stored in each UtilBean; ItemClick compares an entry's type against these fields
     * to pick a destination, so each value must stay distinct.
     */
    private int UTIL_TYPE_OWN_HOUSE = 1;
    private int UTIL_TYPE_NEW_HOUSE = 2;
    private int UTIL_TYPE_RENT_HOUSE = 3;
    private int UTIL_TYPE_SELL_HOUSE = 4;
    private int UTIL_TYPE_MAP_HOUSE = 5;
    private int UTIL_TYPE_MY_RENT = 6;
    private int UTIL_TYPE_PRICE = 7;
    private int UTIL_TYPE_CALCULATOR = 8;
    private int UTIL_TYPE_LIMIT = 9;
    private int UTIL_TYPE_ENCYCLOPEDIAS = 10;
    private int UTIL_TYPE_BROWSE = 11;

    /**
     * Grid that shows the entries of mList; it is found in the inflated layout and configured in
     * initView.
     */
    private RecyclerView mOperationViews;

    public HomeMenuView(@NonNull Context context) {
        this(context, null);
    }

    public HomeMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMenuView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        // Horizontal padding is 10 dp and vertical padding is 18 dp, each converted to pixels by
        // dip2px.
        setPadding(LFUiOps.dip2px(10f), LFUiOps.dip2px(18f), LFUiOps.dip2px(10f), LFUiOps.dip2px(18f));
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflating with this as the root attaches the layout to the view, which is why
        // findViewById on the next line can find the grid.
        inflate(getContext(), R.layout.layout_home_menu, this);
        mOperationViews = (RecyclerView) findViewById(R.id.operationViews);
        // Four columns; ItemDecoration assumes the same count when it treats positions 0 to 3 as
        // the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mOperationViews.setLayoutManager(gridLayoutManager);
        mOperationViews.addItemDecoration(new ItemDecoration());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 向外提供的方法：传所选城市的模块入参，显示对应的模块（二手房，新房，租房 always true 功能模块）
     * 同模块不同模式优先取拥有2功能的组合
     *
     * @param isOwnHouse  二手房
     * @param isNewHouse  新房
     * @param isRentHouse 租房
     */
    public void showMenu(boolean isOwnHouse, boolean isNewHouse, boolean isRentHouse) {
        // Clearing first keeps repeated calls from appending duplicates; the previous adapter
        // holds this same list object, so it also sees the cleared contents until the new adapter
        // replaces it.
        mList.clear();
        // Cases run from all three flags down to single flags, so a combination always wins over
        // its parts. For example, owned and rent true with new false reaches addOwnedRent and
        // yields six entries: owned, rent, sell and three utilities. If all flags are false, no
        // branch runs and the grid is empty, with no utilities either.
        if (isOwnHouse && isNewHouse && isRentHouse) {
            addOwnedNewRent();
        } else if (isOwnHouse && isNewHouse) {
            addOwnedNew();
        } else if (isOwnHouse && isRentHouse) {
            addOwnedRent();
        } else if (isNewHouse && isRentHouse) {
            addNewRent();
        } else if (isOwnHouse) {
            addOwned();
        } else if (isNewHouse) {
            addNew();
        } else if (isRentHouse) {
            addRent();
        }
        // A new adapter is created on every call, and each one shares the same click listener and
        // the same mList.
        MenuViewAdapter adapter = new MenuViewAdapter(getContext(), mItemClickListener);
        adapter.setList(mList);
        mOperationViews.setAdapter(adapter);
        invalidate();
    }

    /**
     * Shared with the adapter through setList; ItemClick indexes it with the adapter position
     * stored in each cell's tag.
     */
    public List<UtilBean> mList = new ArrayList<>();

    private void addItem(String name, int Res, int type) {
        UtilBean utilBean = new UtilBean();
        utilBean.name = name;
        utilBean.resId = Res;
        utilBean.type = type;
        mList.add(utilBean);
    }

    /**
     * Adds exactly three entries in every city. City id 43 gets calculator, limit and
     * encyclopedias; every other city gets calculator, encyclopedias and browse.
     */
    private void addUtils() {
        addItem("房贷计算器", R.drawable.icon_home_calculator, UTIL_TYPE_CALCULATOR);
        if (LFCity.getNowCityId() == 43) {
            addItem("限购查询", R.drawable.icon_home_limit, UTIL_TYPE_LIMIT);
        }
        addItem("房产百科", R.drawable.icon_home_encyclopedias, UTIL_TYPE_ENCYCLOPEDIAS);
        if(LFCity.getNowCityId() != 43){
            addItem("最近浏览", R.drawable.icon_home_browse, UTIL_TYPE_BROWSE);
        }
    }

    private void addOwnedNewRent() {
        addItem("买二手房", R.drawable.icon_home_owned, UTIL_TYPE_OWN_HOUSE);
        addItem("买新房", R.drawable.icon_home_new, UTIL_TYPE_NEW_HOUSE);
        addItem("租房", R.drawable.icon_home_rent, UTIL_TYPE_RENT_HOUSE);
        addItem("我要卖房", R.drawable.icon_home_sell, UTIL_TYPE_SELL_HOUSE);
        addUtils();
    }

    private void addOwnedNew() {
        addItem("买二手房", R.drawable.icon_home_owned, UTIL_TYPE_OWN_HOUSE);
        addItem("买新房", R.drawable.icon_home_new, UTIL_TYPE_NEW_HOUSE);
        addItem("我要卖房", R.drawable.icon_home_sell, UTIL_TYPE_SELL_HOUSE);
        addUtils();
    }


    private void addOwnedRent() {
        // The literal 1 equals UTIL_TYPE_OWN_HOUSE, so ItemClick routes this entry to the
        // owned-house list.
        addItem("买二手房", R.drawable.icon_home_owned, 1);
        addItem("租房", R.drawable.icon_home_rent, UTIL_TYPE_RENT_HOUSE);
        addItem("我要卖房", R.drawable.icon_home_sell, UTIL_TYPE_SELL_HOUSE);
        addUtils();
    }

    private void addNewRent() {
        addItem("买新房", R.drawable.icon_home_new, UTIL_TYPE_NEW_HOUSE);
        addItem("租房", R.drawable.icon_home_rent, UTIL_TYPE_RENT_HOUSE);
        addUtils();
    }

    private void addOwned() {
        addItem("买二手房", R.drawable.icon_home_owned, UTIL_TYPE_OWN_HOUSE);
        addItem("我要卖房", R.drawable.icon_home_sell, UTIL_TYPE_SELL_HOUSE);
        addUtils();
    }

    private void addNew() {
        addItem("买新房", R.drawable.icon_home_new, UTIL_TYPE_NEW_HOUSE);
        // The map entry is added only in the new-house-only case, and only when the current city's
        // type is 1.
        if (LFCity.getNowCity().getCityType() == 1) {
            addItem("地图找房", R.drawable.icon_home_map, UTIL_TYPE_MAP_HOUSE);
        }
        addUtils();
    }

    private void addRent() {
        addItem("租房", R.drawable.icon_home_rent, UTIL_TYPE_RENT_HOUSE);
        // The for-rent entry appears only when rent is the only supported business.
        addItem("我要出租", R.drawable.icon_home_rent_sell, UTIL_TYPE_MY_RENT);
        addUtils();
    }

    //模块点击
    OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemClick(v);
        }
    };

    /**
     * 为模块绑定点击事件（不考虑城市权限）
     *
     * @param v
     */
    public void ItemClick(View v) {
        // The tag is the Integer position set in onBindViewHolder; a view with no tag would fail
        // here with a NullPointerException on unboxing.
        int tag = (int) v.getTag();
        UtilBean utilBean = mList.get(tag);
        int utilType = utilBean.type;
        // A type with no branch below, or with an empty one, does nothing when tapped.
        if (utilType == UTIL_TYPE_OWN_HOUSE) {
            gotoOwnedHouse();
        } else if (utilType == UTIL_TYPE_NEW_HOUSE) {    //买新房
            gotoNewHouseList();
        } else if (utilType == UTIL_TYPE_MAP_HOUSE) {    //地图找房
            gotoMapOwnHouse();
        } else if (utilType == UTIL_TYPE_SELL_HOUSE) {    //我要卖房
            gotoLandlordDelegate();
        } else if (utilType == UTIL_TYPE_RENT_HOUSE) {    //租房
            gotoRentHouseList();
        } else if (utilType == UTIL_TYPE_MY_RENT) {    //我要出租
            gotoLdRentActivity();
        } else if (utilType == UTIL_TYPE_PRICE) {    //每月工资统计

        } else if (utilType == UTIL_TYPE_CALCULATOR) { // 房贷计算器

            // The calculator page URL is built from the current city id, so it follows the city
            // selected when the tap happens.
            Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getContext(),
                    3,
                    getContext().getString(R.string.mortgage_calculator),
                    UserOtherUrls.getHouseLoanCalculatorUrl(0, LFCity.getNowCityId()));

        } else if (utilType == UTIL_TYPE_LIMIT) { // 限购查询
            Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getContext(),
                    5,
                    getContext().getString(R.string.pay_limit_assessment),
                    UserOtherUrls.getPayLimitAssessmentUrl());

        } else if (utilType == UTIL_TYPE_BROWSE) { // 最近浏览
            getContext().startActivity(new Intent(getContext(), BrowseActivity.class));
        } else if (utilType == UTIL_TYPE_ENCYCLOPEDIAS) { //房产百科
            // The user home screen receives its target through the ACTION_KEY and columnName
            // extras set here.
            Intent intent = new Intent();
            intent.putExtra("ACTION_KEY", 3);
            intent.putExtra("columnName", "百科");
            Plugs.getInstance().createUserPlug().openUserHomeActivity(getContext(), intent);
        }

    }

    private long mCategoryId = 0;

    public void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    private void gotoOwnedHouse() {
        // Passes 0 to the list factory; HomeMoreView passes 1 to the same factory.
        getContext().startActivity(OwnedHouseListActivity.newEnterFromIntent(getContext(), 0));
    }

    private void gotoMapOwnHouse() {
        SMapIRModel sMapIRModel = new SMapIRModel();
        // The map opens with bizType 0 if the city supports second-hand houses, otherwise with 1.
        sMapIRModel.setBizType(LFCity.getNowCity().isSupportOwnHouse() ? 0 : 1);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(getContext(), sMapIRModel, -1);
    }

    private void gotoNewHouseList() {
        getContext().startActivity(NewHouseListActivity.newEnterFromIntent(getContext(), 0));
    }

    private void gotoRentHouseList() {
        getContext().startActivity(RentListActivity.newEnterIntent(getContext()));
    }


    private void gotoLandlordDelegate() {
        Plugs.getInstance().createLandLordPlug().startLdMainActivity(getContext());
    }

    private void gotoLdRentActivity() {
        Plugs.getInstance().createLandLordPlug().startLdAddRentActivity(getContext(), 0);
    }

    @Override
    public void update(Object data) {
        // The data argument is ignored; the menu depends only on the three support flags of the
        // current city.
        boolean isSupportOwned = LFCity.getNowCity().isSupportOwnHouse();
        boolean isSupportNew = LFCity.getNowCity().isSupportNewHouse();
        boolean isSupportRent = LFCity.getNowCity().isSupportRentHouse();
        showMenu(isSupportOwned, isSupportNew, isSupportRent);
    }

    //实体类
    public static class UtilBean {
        public String name;
        public int resId;
        public int type;
    }

    //自定义ItemDecoration
    static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only positions 0 to 3, the first row of the 4-column grid, get a 15 dp bottom gap.
            // With seven entries, positions 4 to 6 in the second row get none.
            int position = parent.getChildAdapterPosition(view);
            if (position < 4) {
                outRect.bottom = LFUiOps.dip2px(15f);
            }
        }
    }

    //展示模块 ViewHolder
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTitleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_home_menu);
            mTitleView = (TextView) itemView.findViewById(R.id.txt_home_menu_title);
        }

        public void setView(UtilBean utilBean) {
            if (utilBean != null) {
                mImageView.setImageResource(utilBean.resId);
                mTitleView.setText(utilBean.name);
            }
        }
    }

    //Recycler Adapter
    public static class MenuViewAdapter extends RecyclerView.Adapter {
        Context context;
        List<UtilBean> mList;
        OnClickListener mItemClickListener;

        public MenuViewAdapter(Context context, OnClickListener mItemClickListener) {
            this.context = context;
            this.mItemClickListener = mItemClickListener;
        }

        public void setList(List<UtilBean> list) {
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item layout's own root layout_ parameters are
            // not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.view_home_four_menu_item, null);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only MenuViewHolder instances are bound; any other holder is left unchanged.
            if (holder != null && holder instanceof MenuViewHolder) {
                ((MenuViewHolder) holder).setView(mList.get(position));
                // Stores the position that ItemClick later reads back to find the entry in mList.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(mItemClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // mList is null until setList is called, so the list must be set before the adapter is
            // attached, or this call throws.
            return mList.size();
        }
    }
}
