/*
 * Flattens a city list into rows for a pinned-section list: one location row at the top, then, for
 * each first pinyin letter, a SECTION header followed by that letter's cities. updateViews(list,
 * status) builds the letter groups and tags through generateGroups. generateDataSet then adds rows
 * from the stored groups, so the location-only update and retryLocation can clear and rebuild the
 * rows without the city list. Only SECTION rows are pinned, and getView hides the divider of a row
 * sitting directly above a header.
 */
package com.solradex.user.business.home.switchCity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 定位状态 locationStatus：0 正在定位，1 定位成功，2 定位失败（已开启定位权限），3 定位未开启（没开启定位权限）
 */
public class SwitchCityAdapter extends ArrayAdapter<SwitchCityAdapter.Item> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * 省
     */
    private String province = null;
    /**
     * 市
     */
    private String city = null;

    private Context mContext;
    /**
     * Letter groups in first-seen order; every call to generateDataSet emits rows from them.
     */
    private List<CityGroup> groups = new ArrayList<>();

    /**
     * Chooses the top row: 1 gives the location item, 2 failed, 3 not enabled, and any other value
     * the locating row.
     */
    private int locationStatus;

    private SwitchCityItemView.RetryClickCallBack clickCallBack;

    public void setClickCallBack(SwitchCityItemView.RetryClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public SwitchCityAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        mContext = context;
        locationStatus = 0;


    }

    /**
     * Upper-case first letters in the order they first appear in the city list; the fragment reads
     * them for the side bar.
     */
    private List<String> tags = null;

    /**
     * 按拼音首字母把城市分组
     *
     * @param models
     */
    private void generateGroups(List<CityInfo> models) {

        //从字符串列表中拿到所有的,小写字母首字母 的“标签”
        List<String> tags = new ArrayList<>();
        // Every CityInfo needs a non-empty pinyin, or substring throws. A letter is added only if
        // no existing tag matches it ignoring case; for example, beijing, Baoding, chengdu gives
        // the tags B then C.
        for (CityInfo model : models) {
            boolean isExist = false;
            for (String tag : tags) {
                if (isExist = model.getPinyin().substring(0, 1).equalsIgnoreCase(tag)) {
                    break;
                }
            }
            if (!isExist) {
                tags.add(model.getPinyin().substring(0, 1).toUpperCase());
            }
        }
        // 保存侧边索引格
        this.tags = tags;

        // Second pass: each tag collects every city whose pinyin starts with that letter, keeping
        // input order within the group, at a cost of tags times cities.
        for (int i = 0; i < tags.size(); i++) {
            CityGroup group = new CityGroup();
            group.name = tags.get(i).toUpperCase();

            for (CityInfo model : models) {
                if (model.getPinyin()
                        .substring(0, 1).equalsIgnoreCase(group.name)) {
                    group.cityList.add(model);
                }
            }
            groups.add(group);
        }
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * 更新数据
     *
     * @param cityList
     * @param locationStatus
     */
    public void updateViews(List<CityInfo> cityList, int locationStatus) {
        // The status is stored before the rows are built so that addLocation picks the matching
        // top row.
        this.locationStatus = locationStatus;

        generateGroups(cityList);
        generateDataSet();
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the first row whose text equals the letter ignoring case, which is normally
     * that letter's SECTION header; returns -1 when nothing matches.
     */
    public int getClickPosition(String sectionStr) {
        for (int i = 0; i < getCount(); i++) {
            Item item = getItem(i);
            if (sectionStr.equalsIgnoreCase(item.cityName)) {
                return i;
            }
        }

        return -1;
    }

    public void updateViews(boolean success, String province, String city) {
        // Success with both province and city non-null gives status 1; success with either one
        // null, or any failure, gives 2. The fragment passes empty strings for a null location, so
        // that case still gives 1.
        if (success) {
            this.province = province;
            this.city = city;

            if (province != null && city != null) {
                this.locationStatus = 1;
            } else {
                this.locationStatus = 2;
            }
        } else {
            this.locationStatus = 2;
        }

        // Rows and both counters are reset so that positions restart at 0; the stored groups are
        // kept and re-emitted under the new top row.
        clear();
        sectionPosition = 0;
        listPosition = 0;

        generateDataSet();
        notifyDataSetChanged();
    }

    public void retryLocation() {
        // Returns to status 0, so the top row shows the locating state until the next location
        // result arrives.
        locationStatus = 0;

        clear();
        sectionPosition = 0;
        listPosition = 0;

        generateDataSet();
        notifyDataSetChanged();
    }

    /**
     * Running counters shared by addLocation and addCity: sectionPosition counts sections, with
     * the top row as section 0, and listPosition counts rows.
     */
    private int sectionPosition = 0;
    private int listPosition = 0;


    private void generateDataSet() {
        addLocation();
        addCity();
    }

    /**
     * 添加定位信息的View
     */
    private void addLocation() {
        Item item = null;
        if (locationStatus == 1) {
            // A located province and city that map to a known CityInfo give a row with that model;
            // otherwise the row shows the raw city name with a null model, which the fragment
            // treats as a city with no activated entry.
            CityInfo cityInfo = LFCity.getCityByLocation(this.province, this.city);
            if (cityInfo != null) {
                item = new Item(Item.LOCATION_ITEM, cityInfo.getCityName(), cityInfo);
            } else {
                item = new Item(Item.LOCATION_ITEM, city, null);
            }
        } else if (locationStatus == 2) {
            item = new Item(Item.LOCATION_FAILED, "获取失败，请刷新", null);
        } else if (locationStatus == 3) {
            item = new Item(Item.LOCATION_NO_OPEN, "定位未开启,请去设置里打开权限后重新进入", null);
        } else {
            item = new Item(Item.IS_ON_LOCATION_ING, "定位中...", null);
        }
        // After a reset the top row gets section 0 and list position 0, and then both counters
        // advance.
        item.sectionPosition = sectionPosition;
        item.listPosition = listPosition++;
        add(item);
        sectionPosition++;
    }

    /**
     * 添加城市列表
     */
    private void addCity() {
        for (CityGroup group : groups) {
            // Example: after the top row, groups B with two cities and C with one give the B
            // header at row 1, its cities at 2 and 3, the C header at 4 and its city at 5, with
            // section positions 1, 1, 1, 2, 2.
            Item item = new Item(Item.SECTION, group.name, null);
            item.sectionPosition = sectionPosition;
            item.listPosition = listPosition++;
            add(item);

            for (CityInfo model : group.cityList) {
                Item item1 = new Item(Item.ITEM, model.getCityName(), model);
                item1.sectionPosition = sectionPosition;
                item1.listPosition = listPosition++;
                add(item1);
            }

            sectionPosition++;
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        SwitchCityItemView        view          = null;

        // Every row type uses the same SwitchCityItemView, so any recycled view can be cast and
        // then refilled by update.
        if (convertView == null) {
            view = new SwitchCityItemView(mContext);
        } else {
            view = (SwitchCityItemView) convertView;
        }
        Item item = getItem(position);
        if (item != null) {
            view.update(item.model, item.cityName, item.type);
            // The retry callback is set on every bound row, whatever its type.
            view.setCallBack(clickCallBack);
        }
        // The last row has no next row to check; any other row that is directly followed by a
        // header hides its divider.
        if (position < getCount() - 1) {
            Item nexItem = getItem(position + 1);
            if (nexItem != null && nexItem.type == Item.SECTION) {
                view.hiddeDivider();
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns an Item type constant from 0 to 5, which must stay below getViewTypeCount.
        Item item = getItem(position);
        if (item != null) {
            return item.type;
        }

        return -1;
    }

    @Nullable
    @Override
    public Item getItem(int position) {
        return super.getItem(position);
    }

    /**
     * One list row: type selects its appearance, model is null for headers and status rows, and
     * toString returns the displayed name.
     */
    static class Item {

        final static int ITEM = 0;              // 城市的项
        final static int SECTION = 1;           // 字母标签项
        final static int LOCATION_ITEM = 2;     // 定位项
        final static int LOCATION_FAILED = 3;   // 定位失败（已开启定位权限）
        final static int LOCATION_NO_OPEN = 4;  // 定位未开启（没开启定位权限）
        final static int IS_ON_LOCATION_ING = 5;// 正在定位中

        public final int type;
        public CityInfo model;
        final String cityName;
        int sectionPosition;
        int listPosition;

        Item(int type, String cityName, CityInfo model) {
            this.type = type;
            this.cityName = cityName;
            this.model = model;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Six types, matching the constants ITEM through IS_ON_LOCATION_ING (0 to 5).
        return 6;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only letter headers stick to the top while scrolling.
        return viewType == Item.SECTION;
    }

    /**
     * 字母list的组
     */
    static class CityGroup {
        /**
         * 例如字母
         */
        public String name;

        /**
         * 城市列表
         */
        List<CityInfo> cityList = new ArrayList<>();
    }

}
