/*
 * Holds the option lists for the reception form's pickers, kept in one lazily created shared
 * instance. Setter methods replace the default arrays with server entities: source labels and
 * keys, building types and room-count ranges. Lookup methods turn these entities into arrays,
 * maps, keys or list positions. Some getters also change state: getPassengerChildhType(list)
 * overwrites passengerhType as it builds its map.
 */
package com.solradex.landlord.common.util;

import com.solradex.landlord.model.response.base.ApartmentEntity;
import com.solradex.landlord.model.response.base.BuildTypeEntity;
import com.solradex.landlord.model.response.base.CusSourceEntity;
import com.solradex.landlord.model.response.base.HouseChildEntity;
import com.solradex.landlord.model.response.base.OriginEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrayPassengerUtil {

    /**
     * Created on the first getInstance call and reused after that; the null check has no locking.
     */
    private static ArrayPassengerUtil sInstance;

    /**
     * Labels and keys are parallel arrays, so index i of one matches index i of the other.
     * setPassengerSource replaces both together.
     */
    public String[] passengerSource = {"搜房", "安居客", "利房网", "上门", "新浪",};
    public int[] passengerSourceKey = {1, 2, 3, 4, 5};
    public String[] passeSource = {"搜房", "安居客", "利房网", "上门", "新浪",};
    public int[] passeSourceKey = {1, 2, 3, 4, 5};
    // 房间类型
    public String[] passengerHouseType1 = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public String[] passengerHouseType2 = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public String[] passengerHouseType3 = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public String[] mThirdlabel = {"室", "厅", "卫"};

    /**
     * The default parent types line up by index with keys 0 and 1 of the map from
     * getPassengerChildhType().
     */
    public String[] passengerhType = {"公寓", "别墅"};
    private String[] houseChildType1 = {"普通住宅", "新里", "洋房", "老公寓", "老式里弄", };//公寓
    private String[] houseChildType2 = {"联排别墅", "双拼别墅", "叠拼别墅", "独栋别墅", "其他"};// 别墅
    public String[] passengerhArea = {};
    private int[] passengerPriceLow = {};
    private String[] passengerPriceHigh = {"100", "200", "300", "400", "500"};

    public static ArrayPassengerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ArrayPassengerUtil();
        }
        return sInstance;
    }

    /**
     * 设置接待信息的来源
     *
     * @param origin
     */
    public void setPassengerSource(ArrayList<OriginEntity> origin) {
        // A null or empty list keeps the previous arrays. A null entry leaves its slot null in the
        // labels and 0 in the keys.
        if (origin != null && origin.size() > 0) {
            passengerSource = new String[origin.size()];
            passengerSourceKey = new int[origin.size()];
            for (int i = 0; i < origin.size(); i++) {
                OriginEntity order = origin.get(i);
                if (order != null) {
                    passengerSourceKey[i] = order.originKey;
                    passengerSource[i] = order.originValue;
                }
            }
        }
    }

    /**
     * 设置接待信息的来源
     *
     * @param origin
     */
    public void setPasseSource(ArrayList<CusSourceEntity> origin) {
        // Same rules as setPassengerSource, applied to the customer-source arrays.
        if (origin != null && origin.size() > 0) {
            passeSource = new String[origin.size()];
            passeSourceKey = new int[origin.size()];
            for (int i = 0; i < origin.size(); i++) {
                CusSourceEntity order = origin.get(i);
                if (order != null) {
                    passeSourceKey[i] = order.sourceKey;
                    passeSource[i] = order.sourceValue;
                }
            }
        }
    }

    /**
     * 得到接待信息的房源类型子项如：公寓,别墅
     *
     * @return
     */

    public HashMap<Integer, String[]> getPassengerChildhType() {

        // Map keys are positions in the default passengerhType, so 0 maps to houseChildType1 and 1
        // to houseChildType2.
        HashMap<Integer, String[]> hashMap = new HashMap<Integer, String[]>();
        hashMap.put(0, houseChildType1);
        hashMap.put(1, houseChildType2);

        return hashMap;
    }

    /**
     * 得到接待信息的房源类型如 公寓,别墅
     *
     * @return
     */

    public HashMap<Integer, String[]> getPassengerChildhType(ArrayList<BuildTypeEntity> buildType) {

        HashMap<Integer, String[]> hashMap = null;
        // A null list returns null and leaves passengerhType unchanged. Otherwise passengerhType
        // is replaced, and a null entry maps its index to null.
        if (buildType == null) {
            return null;
        } else {
            hashMap = new HashMap<Integer, String[]>();
            passengerhType = new String[buildType.size()];
            for (int i = 0; i < buildType.size(); i++) {
                BuildTypeEntity lBuildType = buildType.get(i);
                String[] childType = null;
                if (lBuildType != null) {
                    passengerhType[i] = lBuildType.buildTypeValue;
                    ArrayList<HouseChildEntity> childEntity = lBuildType.data;
                    childType = getChildhType(childEntity);
                }

                hashMap.put(i, childType);
            }
            return hashMap;
        }
    }

    /**
     * 得到接待信息的房源类型如 公寓,别墅
     *
     * @param buildType
     * @return
     */

    public String[] getPassengerHTypeValue(ArrayList<BuildTypeEntity> buildType) {
        String[] mhValue = null;
        if (buildType == null) {
            return null;
        } else {
            // Fills positions in the same order as getPassengerHTypeKey, so the two arrays can be
            // used as a value/key pair. A null entry leaves null here and 0 in the keys.
            mhValue = new String[buildType.size()];
            for (int i = 0; i < buildType.size(); i++) {
                BuildTypeEntity lBuildType = buildType.get(i);
                if (lBuildType != null) {
                    mhValue[i] = lBuildType.buildTypeValue;
                }
            }
            return mhValue;
        }
    }

    public int[] getPassengerHTypeKey(ArrayList<BuildTypeEntity> buildType) {
        int[] mhKey = null;
        if (buildType == null) {
            return null;
        } else {
            mhKey = new int[buildType.size()];
            for (int i = 0; i < buildType.size(); i++) {
                BuildTypeEntity lBuildType = buildType.get(i);
                if (lBuildType != null) {
                    mhKey[i] = lBuildType.buildTypeKey;
                }
            }
            return mhKey;
        }
    }

    /**
     * 得到接待信息的房源类型如 公寓,别墅childType
     *
     * @return
     */

    private String[] getChildhType(ArrayList<HouseChildEntity> data) {
        String[] rs = null;
        // A null or empty list gives null. Each element is dereferenced without a null check.
        if (data != null && data.size() > 0) {
            rs = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                rs[i] = data.get(i).houseChildValue;
            }
            return rs;
        }
        return null;
    }

    /**
     * 得到接待信息的房源类型如 公寓,别墅childType
     *
     * @return
     */

    private byte getChildhType(ArrayList<HouseChildEntity> data, String child) {
        // Returns the key of the last entry whose value equals child, or 0 when nothing matches.
        byte rs = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null) {
                    if (child.equals(data.get(i).houseChildValue)) {
                        rs = data.get(i).houseChildKey;
                    }
                }
            }
            return rs;
        }
        return rs;
    }

    /*
     * 得到接待信息的房源类型如 公寓30(key) 或者 别墅40(key) & 普通住宅10(key) | 其他40(key)
     *
     * @param buildType
     * @param parent
     * @param child
     * @return
     */
    public byte[] getSelecthouseType(ArrayList<BuildTypeEntity> buildType, String parent, String child) {
        // type[0] holds the matching parent key and type[1] the child key. For example, parent key
        // 30 with a child key 10 gives {30, 10}. A later matching parent overwrites an earlier
        // one, and no match leaves {0, 0}. A null list throws here.
        byte[] type = new byte[2];
        for (int i = 0; i < buildType.size(); i++) {
            BuildTypeEntity lBuildType = buildType.get(i);
            if (lBuildType != null) {
                if (lBuildType.buildTypeValue.equals(parent)) {
                    type[0] = lBuildType.buildTypeKey;
                    type[1] = getChildhType(lBuildType.data, child);
                }
            }
        }
        return type;
    }

    /**
     * 得到接待信息的房源类型如 公寓30(key) 或者 别墅40(pisition) & 普通住宅(position) | 其他(position)
     *
     * @param buildType
     * @param parent
     * @param child
     * @return
     */
    public int[] getSelecthouseTypeP(ArrayList<BuildTypeEntity> buildType, int parent, int child) {
        // Returns positions, not keys. For example, parent key 40 at index 1 and a child key at
        // index 3 give {1, 3}. No match also gives 0, which cannot be told apart from position 0.
        int[] type = new int[2];
        for (int i = 0; i < buildType.size(); i++) {
            BuildTypeEntity lBuildType = buildType.get(i);
            if (lBuildType != null) {
                if (lBuildType.buildTypeKey == parent) {
                    type[0] = i;
                    type[1] = getChildhTypeP(lBuildType.data, child);
                }
            }
        }
        return type;
    }

    /**
     * 得到接待信息的房源类型如 普通住宅(position) | 其他(position)
     *
     * @param data
     * @param child
     * @return
     */
    private int getChildhTypeP(ArrayList<HouseChildEntity> data, int child) {
        // Records the index of the last entry whose key equals child.
        int rs = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null) {
                    if (child == data.get(i).houseChildKey) {
                        rs = i;
                    }
                }
            }
            return rs;
        }
        return rs;
    }

    /**
     * 得到接待信息的最低价格列表
     *
     * @param low
     * @param high
     * @param area
     * @return
     */
    public int[] getPassengerPriceLow(int low, int high, int area) {
        int tempHigh = high;
        // Array size is (high - low) / area + 1. For example, low 0, high 500 and area 100 give
        // size 6, filled with 0 to 500. An area of 0 divides by zero.
        int nums = (tempHigh - low) / area + 1;
        int[] priceLow = new int[nums];

        int k = 0;
        // Each slot gets low + k * area, and the k < nums check keeps writes inside the array. For
        // example, low 0, high 250 and area 100 give nums 3 and the values 0, 100 and 200. When
        // high is below low by less than area, nums is 0 and the result is empty.
        for (int price = low; price <= tempHigh; price += area) {
            if (k < nums) {
                if (k == 0) {
                    priceLow[k] = low;
                    k++;
                } else {
                    priceLow[k] = low + k * area;
                    k++;
                }
            }
        }
        return priceLow;
    }

    /**
     * 根据SetArea接口--->modelBedroom/modelHall/modelToilet 设置为 3房2厅2卫 4个一级对应的二级
     *
     * @param apartment
     */
    public void setpPassengerHouseType(ArrayList<ApartmentEntity> apartment) {
        // A list with fewer than three entries leaves the later arrays null.
        passengerHouseType1 = getRoom(apartment);
        passengerHouseType2 = getBoard(apartment);
        passengerHouseType3 = getWC(apartment);
    }

    public String[] getRoom(ArrayList<ApartmentEntity> apartment) {
        String[] room = null;

        // Entry 0 gives the bedroom range as consecutive strings, so min 1 and max 5 give "1" to
        // "5". A max below min - 1 makes the array size negative.
        if (apartment != null && apartment.size() > 0) {
            ApartmentEntity entity = apartment.get(0);
            if (entity != null) {
                int max = entity.max;
                int min = entity.min;
                room = new String[max - min + 1];
                for (int i = 0; i < max - min + 1; i++) {
                    int fir = min + i * 1;
                    room[i] = String.valueOf(fir);
                }
            }
        }
        return room;
    }

    public String[] getBoard(ArrayList<ApartmentEntity> apartment) {
        String[] room = null;

        // Needs at least two entries and reads entry 1, the living-room range.
        if (apartment != null && apartment.size() > 0 && apartment.size() >= 2) {
            ApartmentEntity entity = apartment.get(1);
            if (entity != null) {
                int max = entity.max;
                int min = entity.min;
                room = new String[max - min + 1];
                for (int i = 0; i < max - min + 1; i++) {
                    int fir = min + i * 1;
                    room[i] = String.valueOf(fir);
                }
            }
        }
        return room;
    }

    public String[] getWC(ArrayList<ApartmentEntity> apartment) {
        String[] room = null;
        // Needs at least three entries and reads entry 2, the toilet range.
        if (apartment != null && apartment.size() > 0 && apartment.size() >= 3) {
            ApartmentEntity entity = apartment.get(2);
            if (entity != null) {
                int max = entity.max;
                int min = entity.min;
                room = new String[max - min + 1];
                for (int i = 0; i < max - min + 1; i++) {
                    int fir = min + i * 1;
                    room[i] = String.valueOf(fir);
                }
            }
        }
        return room;
    }

    /**
     * 得到接待信息的来源描述+value
     *
     * @param origin
     * @return
     */
    public String[][] getHouseSource(ArrayList<OriginEntity> origin) {
        String[][] houseSource = null;
        if (origin == null) {
            return null;
        } else {
            // Row 0 holds the labels and row 1 the keys as text, so key 3 with value "X" gives
            // [0][i] = "X" and [1][i] = "3". A null entry leaves both cells null.
            houseSource = new String[2][origin.size()];
            for (int i = 0; i < origin.size(); i++) {
                OriginEntity lOrigin = origin.get(i);
                if (lOrigin != null) {
                    houseSource[0][i] = lOrigin.originValue;
                    houseSource[1][i] = String.valueOf(lOrigin.originKey);
                }
            }
            return houseSource;
        }
    }
}
