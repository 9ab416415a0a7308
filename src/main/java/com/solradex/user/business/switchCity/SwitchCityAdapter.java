/*
 * Builds the flat row list for a pinned-section city list. Its inputs are the section titles and
 * cities from the first updateViews, and the located province and city from the second. Each
 * update clears the rows, lets generateDataSet rebuild them in order, then notifies the list. The
 * first section is followed by one location row, the second by one row per city, and any later
 * section by no rows. getView refills one reusable SwitchCityItemView from each row's type, name
 * and model.
 */
package com.solradex.user.business.switchCity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solradex.widget.PinnedSectionListView;
import com.solradex.base.model.CityModel;
import com.solradex.base.ops.user.LFCityOps;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市切换Adapter
 */
public class SwitchCityAdapter extends ArrayAdapter<SwitchCityAdapter.Item> implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    /**
     * Stays false until the first location result arrives. When province or city is null, it
     * decides between the locating row and the location-failed row.
     */
    private boolean mAlreadyLocation;

    private String province = null;
    private String city = null;
    List<CityModel> mCityList = new ArrayList<>();
    List<String> mSectionName = new ArrayList<>();

    public SwitchCityAdapter(Context context, int resource,int textViewResourceId) {
        super(context, resource, textViewResourceId);
        mContext = context;
        mAlreadyLocation = false;
    }

    /**
     * Copies both lists, so later changes to the caller's lists are not seen until the next call.
     * clear() then empties the adapter's own rows before they are rebuilt.
     */
    public void updateViews(List<String> sectionName, List<CityModel> cityList) {
        mSectionName.clear();
        mSectionName.addAll(sectionName);

        mCityList.clear();
        mCityList.addAll(cityList);
        clear();

        generateDataSet();
        notifyDataSetChanged();
    }

    public void updateViews(boolean succeed, String province, String city) {
        // On failure the earlier province and city are kept, so a previous success still shows;
        // only the located flag changes.
        if (succeed) {
            this.province = province;
            this.city = city;
        }
        mAlreadyLocation = true;
        clear();
        generateDataSet();
        notifyDataSetChanged();
    }

    /**
     * Traced example: sections A and B with cities X and Y give rows A, location, B, X, Y. Their
     * (sectionPosition, listPosition) pairs are (0,0), (0,1), (1,2), (1,3), (1,4).
     */
    public void generateDataSet() {
        int sectionPositionCounter = 0;
        int listPositionCounter = 0;

        for (int i=0 ; i<mSectionName.size() ; i++) {
            Item section = new Item(Item.SECTION, mSectionName.get(i), null);
            section.sectionPosition = sectionPositionCounter;
            section.listPosition = listPositionCounter++;
            add(section);

            if (i == 0) {
                Item item;
                // Both names are needed. A match from LFCityOps supplies the model the row needs
                // to be tapped; otherwise the raw city name shows with no model.
                if (province != null && city != null) {
                    CityModel model = LFCityOps.getCityModelByLocation(province, city);
                    if(model != null) {
                        item = new Item(Item.LOCATION_ITEM, model.getCityName(), model);
                    } else {
                        item = new Item(Item.LOCATION_ITEM, city, null);
                    }
                } else {
                    // Without location names, a finished attempt shows the failed row. Before any
                    // result, the row is a LOCATION_ITEM placeholder with no model.
                    if (mAlreadyLocation) {
                        item = new Item(Item.LOCATION_FAILED, "定位失败", null);
                    } else {
                        item = new Item(Item.LOCATION_ITEM, "定位中", null);
                    }
                }
                item.sectionPosition = sectionPositionCounter;
                item.listPosition = listPositionCounter++;
                add(item);
            } else if (i == 1) {
                for (int j=0 ; j<mCityList.size() ; j++) {
                    CityModel model = mCityList.get(j);
                    Item item = new Item(Item.ITEM, model.getCityName(), model);
                    item.sectionPosition = sectionPositionCounter;
                    item.listPosition = listPositionCounter++;
                    add(item);
                }
            }

            sectionPositionCounter++;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchCityItemView cityItemView;
        // Every row type uses the same view class, so any recycled view can be cast and refilled
        // whatever type it last showed.
        if (convertView == null) {
            cityItemView = new SwitchCityItemView(mContext);
        } else {
            cityItemView = (SwitchCityItemView) convertView;
        }
        Item item = getItem(position);

        cityItemView.update(item.model, item.cityName, item.type);
        return cityItemView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four Item type constants, whose values 0 to 3 are all valid view type
        // indexes.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        return item.type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section header rows are pinned by the list view.
        return viewType == Item.SECTION;
    }

    /**
     * One row, either a header or a city entry, with both positions assigned in generateDataSet.
     */
    static class Item {

        public static final int SECTION = 1;
        public static final int ITEM = 0;
        public static final int LOCATION_ITEM = 2;
        public static final int LOCATION_FAILED = 3;

        public final int type;
        public final String cityName;  // section name or list item text.
        public int sectionPosition;
        public int listPosition;
        /**
         * Null for headers, for the locating and failed rows, and for a located city with no
         * match.
         */
        public CityModel model;


        public Item(int type, String cityName, CityModel model) {
            this.type = type;
            this.cityName = cityName;
            this.model = model;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }
}
